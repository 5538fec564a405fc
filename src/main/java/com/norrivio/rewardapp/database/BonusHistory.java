/*
 * Stores and queries reward records in the encrypted Rewards table through one shared instance.
 * getInstance builds the object once. Its constructor loads the SQLCipher native libraries and
 * opens the database through the shared DataBaseHelper, and every later call reuses that open
 * handle. addReward inserts a row, the query methods read sums, counts or matches back, and
 * clearRewards empties the table. The today-based queries compare the stored time stamp text with
 * DateUtils.getCurrentDate using LIKE, so they depend on that date text appearing inside the
 * stored time stamps.
 */
package com.norrivio.rewardapp.database;

import static com.norrivio.rewardapp.database.DbSchema.pointsColumn;
import static com.norrivio.rewardapp.database.DbSchema.rewardTypeColumn;
import static com.norrivio.rewardapp.database.DbSchema.rewardsTable;
import static com.norrivio.rewardapp.database.DbSchema.timeStampColumn;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.norrivio.rewardapp.application.AppConstants;
import com.brimedor.utils.DateUtils;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BonusHistory {

    public static BonusHistory instance;
    private SQLiteDatabase db;
    private DataBaseHelper helper;

    public BonusHistory(Context context) {
        SQLiteDatabase.loadLibs(context.getApplicationContext());
        helper = DataBaseHelper.getInstance(context.getApplicationContext());
        db = helper.openDatabase();
    }

    /**
     * Creates the instance only on the first call; any context passed on later calls is ignored.
     */
    public static synchronized BonusHistory getInstance(Context context) {
        if (instance == null) {
            instance = new BonusHistory(context);
        }
        return instance;
    }

    public void addReward(int points, int type, String timeStamp) {
        ContentValues values = new ContentValues();
        values.put(pointsColumn, points);
        values.put(rewardTypeColumn, type);
        values.put(timeStampColumn, timeStamp);
        db.insert(rewardsTable, null, values);
    }

    /**
     * Matches only rows of the daily reward type with this exact time stamp. A null timeStamp is
     * bound as the text "null" by String.valueOf.
     */
    public boolean hasRewardAt(String timeStamp) {
        boolean rewardExists;
        String query = "SELECT * FROM " + rewardsTable + " WHERE " + rewardTypeColumn + " = " + AppConstants.REWARD_TYPE_DAILY + " AND " + timeStampColumn + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(timeStamp)});
        rewardExists = cursor.getCount() > 0;
        cursor.close();
        return rewardExists;
    }

    public int getTotalPoints() {

        int total = 0;
        // An aggregate SUM query always returns one row, even on an empty table, so the count
        // check below passes every time.
        String query = "SELECT SUM(" + pointsColumn + ") as TotalPoints FROM " + rewardsTable;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            total = cursor.getInt(cursor.getColumnIndex("TotalPoints"));

        }
        cursor.close();
        return total;
    }

    /**
     * Despite the name, only today's rows count. The LIKE pattern wraps the current date in %, so
     * any time stamp that contains that date text matches, e.g. one with time text after the date.
     */
    public int getTotalPointsForType(int type) {

        int total = 0;
        String query = "SELECT SUM(" + pointsColumn + ") as TotalPoints FROM " + rewardsTable
                + " WHERE " + timeStampColumn + " LIKE '%" + DateUtils.getCurrentDate() + "%' AND "
                + rewardTypeColumn + " = " + type;
        Log.e("-----QQ--", "" + query);
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            total = cursor.getInt(cursor.getColumnIndex("TotalPoints"));
        }
        cursor.close();
        Log.e("-----RR--", "" + total);
        return total;
    }

    /**
     * Number of rewards of that type recorded today.
     */
    public int getRewardCount(int type) {
        String query = "SELECT COUNT(*) FROM " + rewardsTable + " WHERE " + timeStampColumn + " LIKE ? AND "
                + rewardTypeColumn + " = ?";
        // COUNT(*) always yields exactly one row, so reading column 0 needs no row check. The type
        // is bound as text and compared against the INTEGER column through SQLite type affinity.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + DateUtils.getCurrentDate() + "%", String.valueOf(type)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Deletes every Rewards row, so the sums and counts above return nothing until new rewards are
     * added.
     */
    public void clearRewards() {
        db.execSQL("delete from " + rewardsTable);
    }
}

/*
 * Owns the app's single SQLCipher database connection and the access to the Content table.
 * getInstance creates one helper. openDatabase reads the key from the native method, opens the
 * writable encrypted database and stores it in a field. saveContent, exists and clearTables use
 * that field, so openDatabase must run before them, as the BonusHistory and UserDatabase
 * constructors ensure. onCreate builds the three tables from DbSchema on first open, and
 * queryContents reopens through getWritableDatabase with the stored key.
 */
package com.norrivio.rewardapp.database;

import static com.norrivio.rewardapp.database.DbSchema.contentDataColumn;
import static com.norrivio.rewardapp.database.DbSchema.contentIdColumn;
import static com.norrivio.rewardapp.database.DbSchema.contentTable;
import static com.norrivio.rewardapp.database.DbSchema.contentTypeColumn;
import static com.norrivio.rewardapp.database.DbSchema.createAppDataTable;
import static com.norrivio.rewardapp.database.DbSchema.createContentTable;
import static com.norrivio.rewardapp.database.DbSchema.createRewardsTable;

import android.content.ContentValues;
import android.content.Context;

import com.norrivio.rewardapp.model.ContentData;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static int DB_VERSION = 1;
    public static String DB_NAME = "AppDB";
    private static DataBaseHelper instance;
    private SQLiteDatabase database;
    private String dbKey = "";
    private Context context;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * loadLibs runs on every call, before the instance may be created, so the SQLCipher native
     * libraries are loaded ahead of any open.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        SQLiteDatabase.loadLibs(context.getApplicationContext());
        if (instance == null) {
            instance = new DataBaseHelper(context);
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createContentTable);
        db.execSQL(createAppDataTable);
        db.execSQL(createRewardsTable);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Visits each version after oldVersion up to newVersion in order, e.g. going from 1 to 3
        // visits 2 and then 3, so per-version steps apply in sequence.
        int upgradeTo = oldVersion + 1;
        while (upgradeTo <= newVersion) {
            switch (upgradeTo) {
                case 0:
                    break;
            }
            upgradeTo++;
        }
    }

    public SQLiteDatabase openDatabase() {
        dbKey = getDBKEY();
        database = getWritableDatabase(dbKey);
        return database;
    }

    /**
     * Upserts by content id: an existing id updates the matching rows and a new id inserts one.
     * IsDeleted is not in the values, so an update leaves it as it was.
     */
    public void saveContent(ContentData data) {
        ContentValues values = new ContentValues();
        values.put(contentIdColumn, data.getCONTENT_ID());
        values.put(contentDataColumn, data.getCONTENT_DATA());
        values.put(contentTypeColumn, data.getCONTENT_TYPE());
        if (exists(contentTable, contentIdColumn, data.getCONTENT_ID())) {
            database.updateWithOnConflict(contentTable, values, contentIdColumn + " = ?", new String[]{String.valueOf(data.getCONTENT_ID())}, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            database.insert(contentTable, null, values);
        }
    }

    public ArrayList<ContentData> queryContents(String contentId, int type) {
        ArrayList<ContentData> list = new ArrayList<>();
        String query = null;
        String[] args = null;
        // Type 1 selects JOKE rows and type 2 selects VIDEO rows. A null contentId returns all
        // rows of that type; otherwise the id is bound as the only argument.
        if (contentId == null) {
            if (type == 1) {
                query = " SELECT * FROM " + contentTable + " WHERE " + contentTypeColumn + " = 'JOKE'";

            } else if (type == 2) {
                query = " SELECT * FROM " + contentTable + " WHERE " + contentTypeColumn + " = 'VIDEO'";
            }
        } else {
            args = new String[]{contentId};

            if (type == 1) {
                query = " SELECT * FROM " + contentTable + " WHERE " + contentTypeColumn + " = 'JOKE'  AND " + contentIdColumn + " = ?";

            } else if (type == 2) {
                query = " SELECT * FROM " + contentTable + " WHERE " + contentTypeColumn + " = 'VIDEO' AND " + contentIdColumn + " = ?";
            }
        }
        // Reads through getWritableDatabase with dbKey, which holds the key only after
        // openDatabase has run.
        Cursor cursor = getWritableDatabase(dbKey).rawQuery(query, args);
        cursor.moveToFirst();
        // Starting at the first row and stopping past the last also covers an empty result, where
        // isAfterLast is true at once.
        while (!cursor.isAfterLast()) {
            ContentData data = new ContentData();
            data.setCONTENT_ID(cursor.getString(cursor.getColumnIndex(contentIdColumn)));
            data.setCONTENT_TYPE(cursor.getString(cursor.getColumnIndex(contentTypeColumn)));
            data.setCONTENT_DATA(cursor.getString(cursor.getColumnIndex(contentDataColumn)));
            list.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Returns true when at least one row has columnName equal to the bound value, so two rows with
     * the same key still give true. Table and column names are joined into the SQL text; only the
     * value is bound.
     */
    public boolean exists(String tableName, String columnName, String dataToCompare) {
        boolean exists = true;
        String query = "SELECT * FROM " + tableName + " WHERE " + columnName + " = ? ";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(dataToCompare)});
        if (cursor.getCount() <= 0) {
            exists = false;
            cursor.close();
        } else {
            cursor.close();
        }
        return exists;
    }

    /**
     * Empties Rewards and AppData but keeps every Content row.
     */
    public void clearTables() {
        database.execSQL("delete from " + DbSchema.rewardsTable);
        database.execSQL("delete from " + DbSchema.appDataTable);
    }


    static {
        // Loads the native library behind getDBKEY when the class is first used, before any
        // instance can call it.
        System.loadLibrary("keys");
    }

    public native String getDBKEY();


}

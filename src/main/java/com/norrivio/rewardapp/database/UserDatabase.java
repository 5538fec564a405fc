/*
 * Keeps string and integer settings by key in the AppData table through one shared instance, which
 * opens the database through DataBaseHelper in its constructor. Each key maps to one row with
 * separate string and integer columns, so putString and putInt on the same key fill different
 * columns of that row. Reads return a fixed default when the key has no row.
 */
package com.norrivio.rewardapp.database;

import static com.norrivio.rewardapp.database.DbSchema.appDataTable;
import static com.norrivio.rewardapp.database.DbSchema.keyColumn;
import static com.norrivio.rewardapp.database.DbSchema.valueIntegerColumn;
import static com.norrivio.rewardapp.database.DbSchema.valueStringColumn;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class UserDatabase {

    public static UserDatabase instance;
    private SQLiteDatabase db;
    private DataBaseHelper helper;

    public UserDatabase(Context context) {
        SQLiteDatabase.loadLibs(context.getApplicationContext());
        helper = DataBaseHelper.getInstance(context.getApplicationContext());
        db = helper.openDatabase();
    }

    /**
     * Creates the instance only on the first call; contexts passed on later calls are ignored.
     */
    public static synchronized UserDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new UserDatabase(context);
        }
        return instance;
    }

    /**
     * Writes only the key and the string column, so an update leaves any integer stored for the
     * same key in place. helper.exists decides between update and insert.
     */
    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(keyColumn, key);
        values.put(valueStringColumn, value);
        if (helper.exists(appDataTable, keyColumn, key)) {
            db.updateWithOnConflict(appDataTable, values, keyColumn + " = ?", new String[]{String.valueOf(key)}, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.insert(appDataTable, null, values);
        }
    }


    /**
     * Mirrors putString for the integer column, so an update keeps any string already stored under
     * this key.
     */
    public void putInt(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(keyColumn, key);
        values.put(valueIntegerColumn, value);
        if (helper.exists(appDataTable, keyColumn, key)) {
            db.updateWithOnConflict(appDataTable, values, keyColumn + " = ?", new String[]{String.valueOf(key)}, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.insert(appDataTable, null, values);
        }
    }

    /**
     * Returns the empty string when no row has this key.
     */
    public String getString(String key) {

        String value = "";
        String query = "SELECT " + valueStringColumn + " FROM " + appDataTable + " WHERE " + keyColumn + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(key)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            value = cursor.getString(cursor.getColumnIndex(valueStringColumn));

        }
        cursor.close();
        return value;
    }

    /**
     * Returns -1 when no row has this key, so a caller can't tell that case apart from a stored
     * -1.
     */
    public int getInt(String key) {

        int value = -1;
        String query = "SELECT " + valueIntegerColumn + " FROM " + appDataTable + " WHERE " + keyColumn + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(key)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            value = cursor.getInt(cursor.getColumnIndex(valueIntegerColumn));
        }
        cursor.close();
        return value;
    }


}

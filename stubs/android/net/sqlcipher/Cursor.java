package net.sqlcipher;

import android.database.CursorWrapper;

/**
 * Stand-in for SQLCipher (its native library can't load on a JVM): a cursor of Android's own
 * SQLite.
 */
public class Cursor extends CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}

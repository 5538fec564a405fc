/*
 * Pins how UserDatabase reads keys: a missing string reads as empty text and a missing int as -1,
 * while each key keeps its string value and its int value separately.
 */
package com.norrivio.rewardapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norrivio.rewardapp.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {
    private UserDatabase prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void absentKeysReadAsEmptyTextAndMinusOne() {
        assertEquals("", prefs.getString("NAME"));
        assertEquals(-1, prefs.getInt("TOTAL_POINTS"));
    }

    @Test
    public void aKeyHoldsOneStringAndOneIntAndEachPutReplacesOnlyItsOwn() {
        prefs.putString("SERVER_DATE", "2026-01-01");
        // The int put between the two string puts survives, since a string write replaces only the
        // string slot of the key.
        prefs.putInt("SERVER_DATE", 7);
        prefs.putString("SERVER_DATE", "2026-01-02");
        prefs.putInt("TOTAL_POINTS", 10);
        prefs.putInt("TOTAL_POINTS", 25);

        assertEquals("2026-01-02", prefs.getString("SERVER_DATE"));
        assertEquals(7, prefs.getInt("SERVER_DATE"));
        assertEquals(25, prefs.getInt("TOTAL_POINTS"));
        // A key written only as an int reads as null through getString, unlike a key never
        // written, which reads as empty.
        assertNull(prefs.getString("TOTAL_POINTS"));
        prefs.putString("NAME", "Ann");
        // Likewise, a key holding only a string reads as 0 from getInt, not the -1 of a missing
        // key.
        assertEquals(0, prefs.getInt("NAME"));
    }
}

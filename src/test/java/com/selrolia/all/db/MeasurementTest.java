/*
 * Round-trips measurements through the database for the active user and checks the scores derived
 * from the stored arrays. The first test also shows that setComment and markSent, called after
 * save, reach the stored row, because findLatest returns their values. The second test shows that
 * copyTo creates a new, unsent row.
 */
package com.selrolia.all.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrolia.all.SelroliaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    @Test
    public void aMeasurementIsSavedAndReadBack() {
        UserRecord user = new UserRecord().setName("Anna").save();
        SelroliaApp.getInstance().setActiveUser(user);
        int[] x = new int[21];
        int[] y = new int[21];
        x[6] = 4; // LUNGS is stored at position 6
        y[6] = 2;
        y[0] = 7; // IMUN_SYSTEM, above the 0..5 range
        // Arrays of different lengths and a negative value are stored and read back exactly as
        // given.
        Measurement m = new Measurement(new int[]{10, -3}, new int[]{5, 6, 7}, new int[]{4, 1, 0}, x, y);
        m.save();
        m.setComment("first");
        m.markSent();

        Measurement latest = Measurement.findLatest(user);
        assertEquals(m.getRowId(), latest.getRowId());
        assertArrayEquals(new int[]{10, -3}, latest.getRes1Values());
        assertArrayEquals(new int[]{5, 6, 7}, latest.getRes2Values());
        assertArrayEquals(new int[]{4, 1, 0}, latest.getRes3Values());
        assertArrayEquals(x, latest.getResXValues());
        assertArrayEquals(y, latest.getResYValues());
        assertEquals("first", latest.getComment());
        assertTrue(latest.isSent());
        assertTrue(Measurement.listBetween(user, 0, Long.MAX_VALUE)[0].getRowId() == m.getRowId());

        assertEquals(4, latest.getResXScore(BodySystem.LUNGS));
        assertEquals(2, latest.getResYScore(BodySystem.LUNGS));
        // The out-of-range 7 comes back as 5, so reading a Y score caps it at the top of its
        // range.
        assertEquals(5, latest.getResYScore(BodySystem.IMUN_SYSTEM));
        assertEquals(4, latest.getResYScore(BodySystem.SCORE_SEMAFORE));
        assertEquals(2, BodySystem.LUNGS.getTotalIndicator(latest).level);
        assertEquals(4, latest.getSemaforeIndicator().getLevel());

        // A range ending one below the saved timestamp finds nothing, so listBetween selects by
        // timestamp.
        assertEquals(0, Measurement.listBetween(user, 0, m.getTimestamp() - 1).length);
    }

    @Test
    public void aCopyIsStoredAsNotSent() {
        UserRecord user = new UserRecord().setName("Anna").save();
        SelroliaApp.getInstance().setActiveUser(user);
        Measurement m = new Measurement(new int[]{1}, new int[]{1}, new int[]{3, 1}, new int[21], new int[21]);
        m.save();
        m.markSent();
        // The copy's timestamp is 1000 later than the original's, which is why findLatest returns
        // the copy rather than the original.
        m.copyTo(m.getTimestamp() + 1000);
        Measurement copy = Measurement.findLatest(user);
        assertFalse(copy.getRowId() == m.getRowId());
        assertEquals("Copy of " + m.getDateTimeText(), copy.getComment());
        assertFalse(copy.isSent());
        assertEquals(2, Measurement.listBetween(user, 0, Long.MAX_VALUE).length);
    }
}

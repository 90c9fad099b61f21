/*
 * Loads one user's measurements for a calendar day or month and remembers the last range loaded.
 * Each request becomes an inclusive millisecond range. A cached range is answered through
 * ResultDelivery, and any other range is fetched by a LoadTask on a new thread. LoadTask writes
 * the cache fields on the main thread once loading finishes.
 */
package com.selrolia.all.db;

import com.common.util.Utils;
import com.selrolia.all.SelroliaApp;

import java.util.Calendar;

public final class MeasurementPeriodLoader {
    Measurement[] cachedMeasures = null;
    long cachedStart;
    long cachedEnd;
    final UserRecord user;

    public MeasurementPeriodLoader(UserRecord user) {
        this.user = user;
    }

    private void loadRange(long startTs, long endTs, MeasurementCallback callback) {
        if (startTs == cachedStart && endTs == cachedEnd) {
            SelroliaApp.postToMainThread(new ResultDelivery(this, callback, cachedMeasures));
        } else {
            // Two requests for the same uncached range each start a thread; whichever delivers
            // last sets the cache.
            new Thread(new LoadTask(this, startTs, endTs, callback), "ht_loader_C").start();
        }
    }

    public final void loadMonth(long timestamp, MeasurementCallback callback) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Utils.clearTime(c);
        long dateUnixLow = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        // The upper bound is one millisecond before the next month's start, so the inclusive ts<=?
        // query excludes that instant.
        long dateUnixHigh = c.getTimeInMillis() - 1L;
        loadRange(dateUnixLow, dateUnixHigh, callback);
    }

    public final void loadDay(long timestamp, MeasurementCallback callback) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        Utils.clearTime(c);
        long dateUnixLow = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        long dateUnixHigh = c.getTimeInMillis() - 1L;
        loadRange(dateUnixLow, dateUnixHigh, callback);
    }
}

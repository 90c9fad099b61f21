/*
 * Loads one user's measurements off the main thread and passes them to onLoaded on the main
 * thread. start runs this object on a new thread, where run queries the database and then posts
 * the same object to the main thread; the second run delivers the array. Whether measures is still
 * null is what tells the two runs apart.
 */
package com.selrolia.all.db;

import com.selrolia.all.SelroliaApp;

public abstract class AsyncMeasurementLoader implements Runnable {
    private Measurement[] measures = null;
    public final long startTs;
    public final long endTs;
    private UserRecord user;

    public AsyncMeasurementLoader(UserRecord user) {
        this.user = user;
        this.startTs = 0;
        this.endTs = 0;
    }

    public AsyncMeasurementLoader(UserRecord user, long startTs, long endTs) {
        this.user = user;
        this.startTs = startTs;
        this.endTs = endTs;
    }

    public final AsyncMeasurementLoader start() {
        new Thread(this, "ht_loader").start();
        return this;
    }

    public abstract void onLoaded(Measurement[] measurements);

    // first run loads on the worker thread, second run delivers on the main thread
    @Override
    public void run() {
        if (measures == null) {
            // The one-argument constructor sets both bounds to 0, so 0 <= 0 lands here and only
            // the newest row is fetched, giving a one-element array or an empty one.
            if (endTs <= startTs) {
                Measurement singleFetch = Measurement.findLatest(user);
                measures = singleFetch == null ? new Measurement[0]
                        : new Measurement[]{singleFetch};
            } else {
                measures = Measurement.listBetween(user, startTs, endTs);
            }
            SelroliaApp.postToMainThread(this);
        } else {
            onLoaded(measures);
        }
    }
}

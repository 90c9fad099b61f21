/*
 * Fetches one time range for MeasurementPeriodLoader on a worker thread and reports it on the main
 * thread. After the query, the task posts itself to the main thread, where it stores the range and
 * array in the loader's cache fields and then calls the callback.
 */
package com.selrolia.all.db;

import com.selrolia.all.SelroliaApp;

final class LoadTask implements Runnable {
    private MeasurementPeriodLoader loader;
    private final long startTs;
    private final long endTs;
    private final MeasurementCallback callback;
    private Measurement[] measures;

    LoadTask(MeasurementPeriodLoader loader, long startTs, long endTs, MeasurementCallback callback) {
        this.loader = loader;
        this.startTs = startTs;
        this.endTs = endTs;
        this.callback = callback;
        this.measures = null;
    }

    // first run loads on the worker thread, second run delivers on the main thread
    @Override
    public final void run() {
        if (measures == null) {
            measures = Measurement.listBetween(loader.user, this.startTs, this.endTs);
            // A non-null array is required because null marks the first run; otherwise the posted
            // run would query again instead of delivering.
            if (measures == null) measures = new Measurement[0];
            SelroliaApp.postToMainThread(this);
        } else {
            loader.cachedStart = this.startTs;
            loader.cachedEnd = this.endTs;
            loader.cachedMeasures = this.measures;
            callback.onLoaded(measures);
        }

    }
}

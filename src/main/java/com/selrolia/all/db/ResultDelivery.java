/*
 * Delivers an already loaded array to a callback when run; MeasurementPeriodLoader posts it to the
 * main thread for cache hits. The loader argument is not kept.
 */
package com.selrolia.all.db;

final class ResultDelivery implements Runnable {
    private final MeasurementCallback callback;
    private final Measurement[] measures;

    ResultDelivery(MeasurementPeriodLoader loader, MeasurementCallback callback, Measurement[] measures) {
        this.callback = callback;
        this.measures = measures;
    }

    @Override
    public final void run() {
        callback.onLoaded(measures);
    }
}

/*
 * Receives a loaded measurement array, delivered on the main thread by LoadTask or ResultDelivery.
 */
package com.selrolia.all.db;

public interface MeasurementCallback {
    public abstract void onLoaded(Measurement[] list);
}

/*
 * A plain state enum with no codes, so only the order of declaration sets the ordinals.
 */
package com.selrolia.all.ui.fragments;

/**
 * What the run screen shows: before the first run, running, waiting after a stop, stopped.
 * MainActivity picks the run button from it.
 */
public enum MeasureState {
    INIT, STARTED, STOPPING, STOPPED
}

/*
 * One method, called with each MeasureData.
 */
package com.selrolia.all.protocol.measure;

/**
 * Receives every measurement answer of a running session.
 */
public interface MeasureDataListener {
	void onDataReceived(MeasureData data);
}

/*
 * Maps state codes 0 to 3 to Idle, Measure, End and Artefact, so reordering the constants changes
 * which code means what.
 */
package com.selrolia.all.protocol.measure;

/**
 * The device's state in a measurement answer, by its code (the ordinal).
 */
public enum MeasureState {
	Idle, Measure, End, Artefact;

	/**
	 * Returns null for an unknown code.
	 */
	public static MeasureState fromCode(int code) {
		MeasureState[] states = values();
		return code >= 0 && code < states.length ? states[code] : null;
	}
}

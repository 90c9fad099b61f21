/*
 * Maps each stage the device reports to the string resource shown for it; keep the constants in
 * this order, since the event carries the ordinal.
 */
package com.selrolia.all.core.measure;

import com.selrolia.vision.ru.R;

/**
 * The stages of a run as the device reports them; the USB event "etap" carries the ordinal.
 */
public enum MeasureStage {
	CONTACT(R.string.text_run_m_stage_contact),
	CALIBRATION(R.string.text_run_m_stage_calibration),
	MEASURE(R.string.text_run_m_stage_measure),
	CALCULATION(R.string.text_run_m_stage_calculation);

	public final int textRes;

	MeasureStage(int textRes) {
		this.textRes = textRes;
	}
}

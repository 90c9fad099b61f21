/*
 * Drives one measurement on the device through the UsbConnector. start sends the mode, and
 * repeated poll calls then read the device state. Polling reports stage changes and artefacts as
 * events, and at the end it reads the results and stores them. The running flag is mirrored into
 * SelroliaApp.measuring, and clearing it sends mode 0. The listener, if set, gets every polled
 * state except an artefact.
 */
package com.selrolia.all.core.measure;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.protocol.CommandType;
import com.selrolia.all.protocol.answers.FunctionAnswer;
import com.selrolia.all.protocol.answers.MeasurementAnswer;
import com.selrolia.all.protocol.answers.MeasurementSetAnswer;
import com.selrolia.all.protocol.measure.MeasureData;
import com.selrolia.all.protocol.measure.MeasureDataListener;
import com.selrolia.all.protocol.measure.MeasureState;
import com.selrolia.all.usb.UsbConnector;

/**
 * One measurement run on the device. The connector polls it while it runs; at the end it saves the
 * device's results as a Measurement of the active user. SelroliaApp.measuring follows isRunning.
 */
public class MeasureSession {
	private final UsbConnector connector;
	private boolean running;
	/**
	 * Starts at -1 so that the first stage read counts as a change and is reported.
	 */
	private int stage = -1;
	private MeasureDataListener listener;

	public MeasureSession(UsbConnector connector) {
		this.connector = connector;
	}

	public final void setListener(MeasureDataListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the device to the given mode; the run starts if the device accepts it.
	 */
	public final void start(int mode) {
		MeasurementSetAnswer answer = (MeasurementSetAnswer) connector.exchange(CommandType.cmd_WRK_MEAS_SET, (byte) mode);
		// Reset on every start, so a new run reports its first stage even if it equals the last
		// run's.
		stage = -1;
		// A null or rejected answer leaves the session not running. If a run was already going,
		// this also sends mode 0 to stop it.
		setRunning(answer != null && answer.isAccepted());
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Switching a run off also stops the device (mode 0) while it is connected.
	 */
	public final void setRunning(boolean running) {
		// Computed before the field changes: only a true-to-false change counts, so
		// setRunning(false) on an idle session sends nothing.
		boolean stop = this.running && !running;
		this.running = running;
		SelroliaApp.getInstance().measuring = running;
		if (stop && connector.isConnected())
			connector.exchange(CommandType.cmd_WRK_MEAS_SET, (byte) 0);
	}

	/**
	 * Reads the device's state once. A new stage is sent as event 5, an artefact ends the run with
	 * the error "errart" (event 4), and the end saves the results before the listener hears of it.
	 */
	public final void poll() {
		MeasurementAnswer answer = (MeasurementAnswer) connector.exchange(CommandType.cmd_WRK_MEAS_READ);
		if (answer == null)
			return;
		MeasureData data = new MeasureData(answer);
		if (answer.getStage() != stage) {
			stage = answer.getStage();
			connector.sendEvent(UsbConnector.eventIntent(5).putExtra("etap", stage)
					.putExtra("mnum", answer.getMeasureNumber()).putExtra("pnum", answer.getPointNumber())
					.putExtra("block", answer.getBlock()));
		}
		if (data.getState() == MeasureState.Artefact) {
			setRunning(false);
			connector.sendEvent(UsbConnector.eventIntent(4).putExtra("error", "errart"));
			return;
		}
		if (data.getState() == MeasureState.End) {
			FunctionAnswer results = (FunctionAnswer) connector.exchange(CommandType.cmd_WRK_FNC_READ);
			// If the results cannot be read, the run stays on and the listener is not told, so the
			// next poll sees End again and retries.
			if (results == null)
				return;
			new Measurement(results.getRes1(), results.getRes2(), results.getRes3(), results.getResX(),
					results.getResY()).save();
			setRunning(false);
		}
		if (listener != null)
			listener.onDataReceived(data);
	}
}

/*
 * Owns the USB link. The constructor registers UsbAttachReceiver, and findDevice and connect open
 * the device and check its serial number. After that, a PollTask on the main-thread handler calls
 * poll every 250 ms while both active and connected are true. Every transfer goes through
 * exchange, and any failure calls onDeviceLost, which stops polling, closes the link and
 * broadcasts. The handler and the receiver both run on the main thread, which shares the
 * connection fields.
 */
package com.selrolia.all.usb;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.Looper;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.core.measure.MeasureSession;
import com.selrolia.all.protocol.Answer;
import com.selrolia.all.protocol.AnswerFactory;
import com.selrolia.all.protocol.CommandType;
import com.selrolia.all.protocol.Frame;
import com.selrolia.all.protocol.answers.MeasurementAnswer;
import com.selrolia.all.protocol.answers.SerialNumberAnswer;
import com.selrolia.all.protocol.answers.VhsAnswer;

import java.nio.ByteBuffer;

/**
 * The connection to the USB measuring device. It finds and opens the device through UsbManager,
 * exchanges frames with it on the main thread, polls it while the app is active, and tells the
 * app what happens through the broadcast ACTION_USB_EVENT with the int extra "event":
 * 1 attached, 2 detached, 3 start button, 4 error ("error"), 5 stage ("etap"), 6 show the USB dialog.
 */
public class UsbConnector {
	public static final String ACTION_USB_EVENT = "com.selrolia.vision.USB_EVENT";
	public static final int VENDOR_ID = 0x16C0;
	public static final int PRODUCT_ID = 0x05DC;
	/**
	 * Delay in milliseconds between the end of one poll and the next, also used as the first delay
	 * after connecting.
	 */
	private static final int POLL_MS = 250;
	/**
	 * Timeout for the outgoing bulk transfer only; reads wait through requestWait, which is called
	 * without a timeout.
	 */
	private static final int TIMEOUT_MS = 1000;

	private final Context context;
	private final UsbManager usbManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final PollTask pollTask = new PollTask(this);
	private final MeasureSession session = new MeasureSession(this);
	private UsbDevice device;
	private UsbDeviceConnection connection;
	private UsbInterface usbInterface;
	private UsbEndpoint endpointIn;
	private UsbEndpoint endpointOut;
	private UsbRequest request;
	private boolean connected;
	private boolean active;
	private int serialError;
	private boolean fullAccess;

	public UsbConnector(Context context) {
		this.context = context;
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		context.registerReceiver(new UsbAttachReceiver(this), filter);
	}

	public static Intent eventIntent(int event) {
		return new Intent(ACTION_USB_EVENT).putExtra("event", event);
	}

	public final void sendEvent(Intent intent) {
		context.sendBroadcast(intent);
	}

	/**
	 * True once the device is open and its serial number was accepted.
	 */
	public final boolean isConnected() {
		return connected;
	}

	public final int getDeviceCode() {
		return device == null ? -1 : device.getProductId();
	}

	/**
	 * SerialNumberAnswer.getError of the last connect: non-zero for a wrong serial number.
	 */
	public final int getSerialError() {
		return serialError;
	}

	public final UsbDevice getDevice() {
		return device;
	}

	public final boolean hasFullAccess() {
		return connected && fullAccess;
	}

	/**
	 * null while no device is connected.
	 */
	public final MeasureSession getMeasureSession() {
		return connected ? session : null;
	}

	/**
	 * Picks the measuring device among the attached ones by its vendor and product id. Without one
	 * the app is asked to show the USB dialog.
	 */
	public final void findDevice() {
		// If several devices match, the last one listed wins; a device found earlier is kept when
		// no match is present.
		for (UsbDevice found : usbManager.getDeviceList().values()) {
			if (found.getVendorId() == VENDOR_ID && found.getProductId() == PRODUCT_ID)
				device = found;
		}
		if (device == null)
			sendEvent(eventIntent(6));
	}

	/**
	 * Opens the device and reads its serial number: event 1 when it is accepted, otherwise the
	 * connection is closed again and event 6 shows the USB dialog.
	 */
	public final void connect() {
		connection = usbManager.openDevice(device);
		if (connection == null) {
			sendEvent(eventIntent(6));
			return;
		}
		// Only interface 0 is used. Its IN endpoint receives answers and any other endpoint is
		// taken as OUT, so with several OUT endpoints the last one wins.
		usbInterface = device.getInterface(0);
		for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
			UsbEndpoint endpoint = usbInterface.getEndpoint(i);
			if (endpoint.getDirection() == UsbConstants.USB_DIR_IN)
				endpointIn = endpoint;
			else
				endpointOut = endpoint;
		}
		connection.claimInterface(usbInterface, true);
		request = new UsbRequest();
		// All reads go through this one queued request on the IN endpoint, not through
		// bulkTransfer.
		request.initialize(connection, endpointIn);

		SerialNumberAnswer serial = (SerialNumberAnswer) exchange(CommandType.cmd_SRV_SN_READ);
		// A null answer means exchange has already run onDeviceLost, which closed the link and
		// broadcast event 2.
		if (serial == null)
			return;
		serialError = serial.getError();
		fullAccess = serial.hasFullAccess();
		if (serialError != 0) {
			close();
			sendEvent(eventIntent(6));
			return;
		}
		// Set before the version read; if that read fails, onDeviceLost clears it again through
		// close, and neither event 1 nor polling follows.
		connected = true;
		VhsAnswer version = (VhsAnswer) exchange(CommandType.cmd_SRV_VHS_READ);
		if (version == null)
			return;
		SelroliaApp.logDebug("usb: device " + serial.getSerialNumber() + " hw " + version.getHardwareVersion()
				+ " sw " + version.getSoftwareVersion());
		sendEvent(eventIntent(1));
		schedulePoll();
	}

	/**
	 * The device is polled only while the app is active.
	 */
	public final void setActive(boolean active) {
		this.active = active;
		// Removing pending callbacks first keeps at most one poll queued, even when setActive is
		// called repeatedly.
		handler.removeCallbacks(pollTask);
		schedulePoll();
	}

	private void schedulePoll() {
		if (active && connected)
			handler.postDelayed(pollTask, POLL_MS);
	}

	/**
	 * Polls once: a running session reads its data, otherwise the start button is checked.
	 */
	final void poll() {
		// While a session runs, it does its own reads; otherwise one status read checks the start
		// button, and event 3 is broadcast on every poll that reports the button pressed.
		if (session.isRunning()) {
			session.poll();
		} else {
			MeasurementAnswer status = (MeasurementAnswer) exchange(CommandType.cmd_WRK_MEAS_READ);
			if (status != null && status.isStartPressed())
				sendEvent(eventIntent(3));
		}
		// Rescheduling only after the work keeps polls from overlapping; if the exchange lost the
		// device, connected is false and nothing is posted.
		schedulePoll();
	}

	/**
	 * Sends a command and returns the device's parsed answer. A failed transfer counts as the
	 * device lost and returns null.
	 */
	public final Answer exchange(CommandType command, byte... body) {
		byte[] frame = Frame.build(Frame.HOST_ID, Frame.DEVICE_ID, command, body);
		byte[] header = null;
		byte[] rest = null;
		// A short write or a failed header read leaves rest null, which makes it the single
		// failure test below.
		if (connection.bulkTransfer(endpointOut, frame, frame.length, TIMEOUT_MS) == frame.length) {
			header = read(Frame.HEADER_SIZE);
			if (header != null)
				rest = read(Frame.restLength(header));
		}
		if (rest == null) {
			onDeviceLost();
			return null;
		}
		byte[] answer = new byte[header.length + rest.length];
		System.arraycopy(header, 0, answer, 0, header.length);
		System.arraycopy(rest, 0, answer, header.length, rest.length);
		return AnswerFactory.parseAnswer(answer);
	}

	private byte[] read(int length) {
		ByteBuffer buffer = ByteBuffer.allocate(length);
		// The buffer counts only if requestWait returns this same request; any other result,
		// including null, counts as a failure.
		if (!request.queue(buffer, length) || connection.requestWait() != request)
			return null;
		return buffer.array();
	}

	final void onAttached() {
		if (device == null)
			findDevice();
		if (device != null && !connected)
			connect();
	}

	final void onDetached(UsbDevice detached) {
		// equals is called on the broadcast's device, and detaches of other USB devices leave this
		// connection open.
		if (detached.equals(device))
			onDeviceLost();
	}

	/**
	 * Closes the connection. A running session ends with the error "errcon" (event 4); event 2
	 * follows.
	 */
	private void onDeviceLost() {
		// Polling stops first, so no queued poll runs against the closed connection.
		handler.removeCallbacks(pollTask);
		close();
		device = null;
		serialError = 0;
		if (session.isRunning()) {
			session.setRunning(false);
			sendEvent(eventIntent(4).putExtra("error", "errcon"));
		}
		sendEvent(eventIntent(2));
	}

	private void close() {
		connected = false;
		if (connection != null) {
			request.close();
			connection.releaseInterface(usbInterface);
			connection.close();
			connection = null;
		}
	}
}

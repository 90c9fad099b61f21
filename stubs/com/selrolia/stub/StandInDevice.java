/*
 * Plays the measuring device for Robolectric tests. attach and detach add it to or remove it from
 * the shadow UsbManager and send the matching broadcast, and claimed starts a daemon thread that
 * reads each frame the app writes and writes back one answer frame. One instance is attached at a
 * time, held in a static field that claimed reads, and a later claim interrupts the earlier
 * thread. Points advance only on status reads, step points at a time, so the default step of 40
 * reaches 568 points on the 15th read. Any command not named in answer is answered with the
 * results.
 */
package com.selrolia.stub;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.selrolia.all.protocol.CommandType;
import com.selrolia.all.protocol.Frame;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * STAND-IN of the USB measuring device, for Robolectric only: not the real device and not its
 * firmware. It appears in UsbManager through Robolectric's ShadowUsbManager and answers the app's
 * frames through ShadowUsbDeviceConnection (it reads getOutgoingDataStream and answers with
 * writeIncomingData) on a thread of its own. Tests and runs need the shadow StandInUsbConnection
 * (@Config(shadows = StandInUsbConnection.class)), which hands it the connection that the app opens.
 *
 * Its input (Properties, every key optional; Properties.load reads them from a small file):
 * <ul>
 * <li>serial: eight digits, the last a Luhn check digit; another value is refused by the app;</li>
 * <li>left, right: 21 readings each (0..100, comma-separated), one per body system;</li>
 * <li>step: points measured between two status reads (a run has 568 points);</li>
 * <li>artefact: the point at which the device reports artefacts (none by default).</li>
 * </ul>
 * The results are computed from the readings: res1 = left, res2 = right, resX = 1 + |left - 50| / 10
 * and resY = 1 + |left - right| / 5 (both at most 5), res3 = the rounded means of resX, resY, left
 * and right. It never grants full access.
 *
 * Example: {@code new StandInDevice(new Properties()).attach(context);} then {@code pressStart()}
 * for its start button and {@code detach()} to pull it out.
 */
public final class StandInDevice implements Runnable {
	public static final int POINTS = 568;
	private static final int VENDOR_ID = 0x16C0, PRODUCT_ID = 0x05DC;
	private static final int IDLE = 0, MEASURE = 1, END = 2, ARTEFACT = 3;
	private static StandInDevice attached;

	private final String serial;
	private final int[] left;
	private final int[] right;
	private final int step;
	private final int artefact;
	private final UsbDevice device;
	private Context context;
	private ShadowUsbDeviceConnection connection;
	private Thread thread;
	private int state = IDLE;
	private int point;
	private volatile boolean startPressed;

	public StandInDevice(Properties input) {
		serial = input.getProperty("serial", "40012346");
		left = readings(input.getProperty("left", "50,62,45,71,38,55,49,80,52,47,66,58,41,50,73,35,90,53,44,60,57"));
		right = readings(input.getProperty("right", "52,60,45,64,41,55,58,70,52,49,61,58,30,50,75,35,80,50,44,62,57"));
		step = Integer.parseInt(input.getProperty("step", "40"));
		artefact = Integer.parseInt(input.getProperty("artefact", "-1"));

		UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
		UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
		UsbInterface usbInterface = new UsbInterface(0, 0, "measure", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
		usbInterface.setEndpoints(new Parcelable[]{in, out});
		UsbConfiguration configuration = new UsbConfiguration(1, "measure", 0x80, 50);
		configuration.setInterfaces(new Parcelable[]{usbInterface});
		device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID,
				0, 0, 0, "stand-in", "stand-in measuring device", "1.0", new UsbConfiguration[]{configuration},
				serial, false, false, false, false, false).build(new StandInSerialReader(serial));
	}

	private static int[] readings(String text) {
		String[] parts = text.split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			values[i] = Integer.parseInt(parts[i].trim());
		return values;
	}

	/**
	 * Plugs the device in: UsbManager lists it (with permission) and the attach broadcast is sent.
	 */
	public StandInDevice attach(Context context) {
		this.context = context;
		attached = this;
		Shadows.shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
		context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
		return this;
	}

	/**
	 * Pulls the device out: it stops answering, leaves UsbManager and the detach broadcast is sent.
	 */
	public void detach() {
		attached = null;
		if (thread != null)
			thread.interrupt();
		Shadows.shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
		context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
	}

	/**
	 * The device's start button: the next status read reports it.
	 */
	public void pressStart() {
		startPressed = true;
	}

	/**
	 * Called by StandInUsbConnection when the app has claimed the interface of a connection.
	 */
	static void claimed(ShadowUsbDeviceConnection connection) {
		StandInDevice standIn = attached;
		if (standIn != null) {
			if (standIn.thread != null)
				standIn.thread.interrupt();
			standIn.connection = connection;
			standIn.thread = new Thread(standIn, "stand-in device");
			standIn.thread.setDaemon(true);
			standIn.thread.start();
		}
	}

	/**
	 * Answers one frame after the other until the device is pulled out or opened again.
	 */
	@Override
	public void run() {
		ShadowUsbDeviceConnection link = connection;
		DataInputStream in = new DataInputStream(link.getOutgoingDataStream());
		try {
			while (true) {
				byte[] header = new byte[Frame.HEADER_SIZE];
				in.readFully(header);
				byte[] rest = new byte[Frame.restLength(header)];
				in.readFully(rest);
				CommandType command = CommandType.fromCode(header[5]);
				byte[] body = answer(command, rest);
				link.writeIncomingData(Frame.build(Frame.DEVICE_ID, Frame.HOST_ID, command.answer(), body));
			}
		} catch (IOException | IllegalStateException gone) {
			// pulled out, or the app closed the connection
		}
	}

	private synchronized byte[] answer(CommandType command, byte[] request) {
		switch (command) {
			case cmd_SRV_SN_READ: {
				byte[] body = new byte[serial.length() + 1];
				System.arraycopy(serial.getBytes(StandardCharsets.US_ASCII), 0, body, 0, serial.length());
				return body;
			}
			case cmd_SRV_VHS_READ:
				return new byte[]{1, 2, 0};
			case cmd_WRK_MEAS_SET:
				point = 0;
				state = request[0] == 0 ? IDLE : MEASURE;
				return new byte[]{request[0], 0, (byte) POINTS, (byte) (POINTS >> 8)};
			case cmd_WRK_MEAS_READ:
				return status();
			default:
				return results();
		}
	}

	private byte[] status() {
		if (state == MEASURE) {
			point = Math.min(POINTS, point + step);
			if (artefact >= 0 && point >= artefact)
				state = ARTEFACT;
			else if (point == POINTS)
				state = END;
		}
		byte[] body = {(byte) state, (byte) Math.min(3, point * 4 / POINTS), (byte) (point * 8 / POINTS), 1,
				(byte) point, (byte) (point >> 8), (byte) (startPressed ? 1 : 0)};
		startPressed = false;
		return body;
	}

	private byte[] results() {
		int n = left.length;
		int[] resX = new int[n];
		int[] resY = new int[n];
		int sumX = 0, sumY = 0, sumLeft = 0, sumRight = 0;
		for (int i = 0; i < n; i++) {
			resX[i] = 1 + Math.min(4, Math.abs(left[i] - 50) / 10);
			resY[i] = 1 + Math.min(4, Math.abs(left[i] - right[i]) / 5);
			sumX += resX[i];
			sumY += resY[i];
			sumLeft += left[i];
			sumRight += right[i];
		}
		int[] res3 = {Math.round(sumX / (float) n), Math.round(sumY / (float) n), Math.round(sumLeft / (float) n),
				Math.round(sumRight / (float) n)};
		byte[] body = new byte[4 * n + res3.length];
		int at = 0;
		for (int[] values : new int[][]{left, right, res3, resX, resY}) {
			for (int value : values)
				body[at++] = (byte) value;
		}
		return body;
	}
}

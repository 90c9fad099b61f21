package com.selrolia.stub;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.PipedOutputStream;

/**
 * Part of the STAND-IN measuring device: Robolectric's ShadowUsbDeviceConnection that hands the
 * connection to StandInDevice once the app has claimed its interface (the claim makes the pipe
 * that carries the app's frames). It also flushes both pipes after each frame: Robolectric's pipes
 * do not, so a waiting reader would sleep up to a second per frame.
 */
@Implements(UsbDeviceConnection.class)
public class StandInUsbConnection extends ShadowUsbDeviceConnection {
	@Implementation
	@Override
	protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
		boolean claimed = super.claimInterface(usbInterface, force);
		StandInDevice.claimed(this);
		return claimed;
	}

	@Implementation
	@Override
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
		int sent = super.bulkTransfer(endpoint, buffer, length, timeout);
		flush(ReflectionHelpers.getField(this, "outgoingDataPipedOutputStream"));
		return sent;
	}

	@Override
	public void writeIncomingData(byte[] data) {
		super.writeIncomingData(data);
		flush(ReflectionHelpers.getField(Shadow.extract(requestWait()), "incomingDataPipedOutputStream"));
	}

	private static void flush(PipedOutputStream pipe) {
		try {
			pipe.flush();
		} catch (IOException closed) {
			// the other side is gone; the next transfer reports it
		}
	}
}

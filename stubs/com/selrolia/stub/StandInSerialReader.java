package com.selrolia.stub;

import android.hardware.usb.IUsbSerialReader;

/**
 * Part of the STAND-IN measuring device: UsbDevice.getSerialNumber reads the serial through it.
 */
final class StandInSerialReader extends IUsbSerialReader.Stub {
	private final String serial;

	StandInSerialReader(String serial) {
		this.serial = serial;
	}

	@Override
	public String getSerial(String packageName) {
		// Ignores packageName and always returns the stored serial; Android's own reader first
		// checks that the calling package may read it.
		return serial;
	}
}

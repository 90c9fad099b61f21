package com.selrolia.stub;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Part of the STAND-IN measuring device: Robolectric's ShadowUsbManager that also hands each
 * connection the app opens to StandInDevice, so it can answer on it.
 */
@Implements(UsbManager.class)
public class StandInUsbManager extends ShadowUsbManager {
	@Implementation
	@Override
	protected UsbDeviceConnection openDevice(UsbDevice device) {
		UsbDeviceConnection connection = super.openDevice(device);
		StandInDevice.opened(device, connection);
		return connection;
	}
}

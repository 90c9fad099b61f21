package com.selrolia.stub;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Part of the STAND-IN measuring device: Robolectric's ShadowUsbDeviceConnection that hands the
 * connection to StandInDevice once the app has claimed its interface (the claim makes the pipe
 * that carries the app's frames).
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
}

/*
 * Registered by the UsbConnector constructor for the attach and detach actions only, so any action
 * other than attach is handled as a detach.
 */
package com.selrolia.all.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Hands the system's USB attach and detach broadcasts to the connector.
 */
final class UsbAttachReceiver extends BroadcastReceiver {
	private final UsbConnector connector;

	UsbAttachReceiver(UsbConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// On detach, the device extra says which device left; onDetached ignores other devices.
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()))
			connector.onAttached();
		else
			connector.onDetached((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
	}
}

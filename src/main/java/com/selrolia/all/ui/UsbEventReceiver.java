/*
 * Broadcast receiver tied to one MainActivity. Intents whose action is
 * UsbConnector.ACTION_USB_EVENT go to the activity's onUsbEvent, and any other action is ignored.
 */
package com.selrolia.all.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrolia.all.usb.UsbConnector;

final class UsbEventReceiver extends BroadcastReceiver {
	private MainActivity activity;
	
	UsbEventReceiver( MainActivity activity ) { this.activity = activity; }
	
	public final @Override void onReceive( Context context, Intent intent ) {
		if( UsbConnector.ACTION_USB_EVENT.equals( intent.getAction() ))
			activity.onUsbEvent( intent );
	}
}

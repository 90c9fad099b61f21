package com.selrolia.all.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrolia.all.usb.UsbConnector;

/**
 * Приёмник сообщений о смене статуса USB
 */
final class UsbEventReceiver extends BroadcastReceiver {

    /**
     * fragment, владелец приёмника USB сообщений
     */
    private UserLoginFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    UsbEventReceiver(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. This one refreshes the user list.
        if (UsbConnector.ACTION_USB_EVENT.equals(intent.getAction())) {
            fragment.populateUsers();
        }
    }

}

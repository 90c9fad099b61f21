package com.selrolia.all.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
        if ("com.selrolia.vision.USB_EVENT".equals(intent.getAction())) {
            fragment.populateUsers();
        }
    }

}

package com.selrolia.all.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selrolia.all.SelroliaApp;
import com.selrolia.stub.StandInDevice;
import com.selrolia.stub.StandInUsbConnection;

import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsbConnection.class)
public class UsbConnectorTest {

    private static Intent lastEvent(SelroliaApp app, int back) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1 - back);
    }

    @Test
    public void aRefusedSerialNumberLeavesTheDeviceUnconnectedAndAsksForTheUsbDialog() {
        SelroliaApp app = SelroliaApp.getInstance();
        UsbConnector usb = app.getUsbHelper();
        Properties input = new Properties();
        input.setProperty("serial", "40012347");
        new StandInDevice(input).attach(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(usb.isConnected());
        assertEquals(2, usb.getSerialError());
        assertNull(usb.getMeasureSession());
        assertEquals(6, lastEvent(app, 0).getIntExtra("event", 0));
    }

    @Test
    public void pullingTheDeviceOutDuringARunEndsItWithAConnectionError() {
        SelroliaApp app = SelroliaApp.getInstance();
        UsbConnector usb = app.getUsbHelper();
        StandInDevice device = new StandInDevice(new Properties()).attach(app);
        shadowOf(Looper.getMainLooper()).idle();
        usb.getMeasureSession().start(3);

        device.detach();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(usb.isConnected());
        assertFalse(app.measuring);
        assertEquals("errcon", lastEvent(app, 1).getStringExtra("error"));
        assertEquals(2, lastEvent(app, 0).getIntExtra("event", 0));
    }
}

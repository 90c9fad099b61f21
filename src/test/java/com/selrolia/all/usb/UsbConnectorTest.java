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
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(6, sent.get(sent.size() - 1).getIntExtra("event", 0));
    }
}

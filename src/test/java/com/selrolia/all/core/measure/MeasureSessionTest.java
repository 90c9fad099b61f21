/*
 * Drives one complete measuring run against StandInDevice and checks what gets stored. The test
 * makes USB active, attaches the device with fixed left and right inputs of 21 values each, and
 * lets the main looper deliver the attachment. It then starts the session and advances looper time
 * until the session stops. Finally, the measurement saved for the active user must hold the
 * expected arrays.
 */
package com.selrolia.all.core.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.usb.UsbConnector;
import com.selrolia.stub.StandInDevice;
import com.selrolia.stub.StandInUsbConnection;

import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsbConnection.class)
public class MeasureSessionTest {

    @Test
    public void aRunOnTheStandInDeviceSavesItsResultsForTheActiveUser() {
        SelroliaApp app = SelroliaApp.getInstance();
        UserRecord user = new UserRecord().setName("Anna").save();
        app.setActiveUser(user);
        Properties input = new Properties();
        input.setProperty("left", "50,60,70,80,90,40,30,20,10,50,50,50,50,50,50,50,50,50,50,50,50");
        input.setProperty("right", "50,55,80,80,60,40,30,20,10,50,50,50,50,50,50,50,50,50,50,50,50");

        UsbConnector usb = app.getUsbHelper();
        // USB is made active before the device is attached and before the session is fetched from
        // the connector.
        usb.setActive(true);
        new StandInDevice(input).attach(app);
        shadowOf(Looper.getMainLooper()).idle();
        MeasureSession session = usb.getMeasureSession();
        session.start(3);
        // The app-wide measuring flag is set as soon as start returns and is cleared again once
        // the run ends.
        assertTrue(app.measuring);
        // At most 100 steps of 250 ms, so a run that never finishes ends the loop after 25 s of
        // looper time and then fails the assertions below.
        for (int i = 0; i < 100 && session.isRunning(); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertFalse(app.measuring);
        Measurement saved = Measurement.findLatest(user);
        // Res1 must equal the left input unchanged, while the X, Y and res3 arrays pin the values
        // the session derives from the two inputs.
        assertArrayEquals(new int[]{50, 60, 70, 80, 90, 40, 30, 20, 10, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50},
                saved.getRes1Values());
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 2, 3, 4, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, saved.getResXValues());
        assertArrayEquals(new int[]{1, 2, 3, 1, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, saved.getResYValues());
        assertArrayEquals(new int[]{2, 1, 50, 49}, saved.getRes3Values());
        // After the run, the connector no longer reports full access.
        assertFalse(usb.hasFullAccess());
    }
}

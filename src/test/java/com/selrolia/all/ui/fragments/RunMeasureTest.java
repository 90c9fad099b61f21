/*
 * Drives MainActivity together with a StandInDevice plugged into Robolectric's UsbManager,
 * covering the run button's enabling, a refused serial number, the start-button path to a saved
 * measurement, stopping a run, artefacts and losing the device. mainScreen saves and activates a
 * user before the activity is built. runScreen also sets a preference that skips the instructions
 * screen, attaches the device and taps run. The device answers on its own thread while the main
 * looper is paused, so the tests move time by idling the looper and, while waiting for the end of
 * a run, sleep for real between idles.
 */
package com.selrolia.all.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.all.ui.view.ProgressWheel;
import com.selrolia.stub.StandInDevice;
import com.selrolia.stub.StandInUsbConnection;
import com.selrolia.vision.ru.R;

import java.time.Duration;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsbConnection.class)
public class RunMeasureTest {
    /**
     * Set by mainScreen; runScreen builds its preference key from this user's row id.
     */
    private UserRecord user;
    /**
     * Set by runScreen so that losingTheDeviceLeavesTheRunScreen can detach the same device later.
     */
    private StandInDevice device;

    private MainActivity mainScreen() {
        user = new UserRecord().setName("Anna").save();
        SelroliaApp.getInstance().setActiveUser(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time runs the tasks the activity posted for up to a second ahead.
        idle(Duration.ofSeconds(1));
        return activity;
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static String usbDialogText(MainActivity activity) {
        // Reads the message of the most recent AlertDialog that Robolectric recorded, whichever
        // screen showed it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Polls the device and lets the run screen's worker move, until the end dialog shows. */
    private static DialogFragment runToTheEnd(MainActivity activity) throws InterruptedException {
        // Up to 200 rounds, each a real 20 ms sleep for the device thread followed by 250 ms of
        // looper time, which is at most 50 s of looper time; with the default step of 40, the
        // device reaches its 568 points on its 15th status read.
        for (int i = 0; i < 200; i++) {
            DialogFragment end = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tag_dialog_end_measure");
            if (end != null)
                return end;
            Thread.sleep(20);
            idle(Duration.ofMillis(250));
        }
        throw new AssertionError("no end dialog");
    }

    @Test
    public void theRunButtonWaitsForTheDevice() {
        MainActivity activity = mainScreen();
        View run = activity.findViewById(R.id.imBtnScreenRunMeasure);
        // With no device in UsbManager, run stays disabled and the USB dialog shows
        // detach_devise_from_measure.
        assertFalse(run.isEnabled());
        assertEquals(activity.getString(R.string.detach_devise_from_measure), usbDialogText(activity));

        new StandInDevice(new Properties()).attach(activity);
        // Attaching sends ACTION_USB_DEVICE_ATTACHED, and idling for zero time runs what is
        // already due, which has to close the dialog and enable run.
        idle(Duration.ZERO);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(run.isEnabled());
    }

    @Test
    public void aRefusedSerialNumberIsNamedInTheUsbDialog() {
        MainActivity activity = mainScreen();
        Properties input = new Properties();
        // The default 40012346 passes the Luhn check (digit sum 30), while this one ends in 7 and
        // sums to 31, so the app has to refuse it.
        input.setProperty("serial", "40012347");
        new StandInDevice(input).attach(activity);
        idle(Duration.ZERO);
        assertEquals(activity.getString(R.string.msg_dialog_wrong_serial_number), usbDialogText(activity));
        assertFalse(activity.findViewById(R.id.imBtnScreenRunMeasure).isEnabled());
    }

    @Test
    public void theStartButtonLeadsThroughTheInstructionsToASavedResult() throws InterruptedException {
        MainActivity activity = mainScreen();
        StandInDevice device = new StandInDevice(new Properties()).attach(activity);
        idle(Duration.ZERO);
        // The press is only reported at the device's next status read, so looper time is advanced
        // for the app to make that read and open RunMeasureInfoFragment.
        device.pressStart();
        idle(Duration.ofMillis(250));
        assertTrue(screen(activity) instanceof RunMeasureInfoFragment);
        activity.findViewById(R.id.checkBoxShow).performClick();
        // After checkBoxShow is ticked, btnRunMeasure moves on to RunMeasureFragmentNew, which is
        // then STARTED.
        activity.findViewById(R.id.btnRunMeasure).performClick();
        idle(Duration.ZERO);
        RunMeasureFragmentNew run = (RunMeasureFragmentNew) screen(activity);
        assertEquals(MeasureState.STARTED, run.getState());

        DialogFragment end = runToTheEnd(activity);
        // The device fills res1 from its left readings, so the saved values have to equal the
        // default left list, and the wheel has to end at 100.
        assertEquals(100, ((ProgressWheel) activity.findViewById(R.id.progressWheel)).getProgress());
        assertTrue(activity.findViewById(R.id.ivOran6).isSelected());
        assertArrayEquals(new int[]{50, 62, 45, 71, 38, 55, 49, 80, 52, 47, 66, 58, 41, 50, 73, 35, 90, 53, 44, 60, 57},
                Measurement.findLatest(user).getRes1Values());
        // Confirming the end dialog returns the content frame to MainFragment.
        end.getView().findViewById(R.id.btnOk).performClick();
        idle(Duration.ZERO);
        assertTrue(screen(activity) instanceof MainFragment);
    }

    private MainActivity runScreen(Properties input) {
        MainActivity activity = mainScreen();
        // With not_show_again plus the row id set to true, run opens RunMeasureFragmentNew
        // directly, whereas the start-button test passes through RunMeasureInfoFragment.
        com.common.util.Utils.getPreferences().edit().putBoolean("not_show_again" + user.getRowId(), true).commit();
        device = new StandInDevice(input).attach(activity);
        idle(Duration.ZERO);
        activity.findViewById(R.id.imBtnScreenRunMeasure).performClick();
        idle(Duration.ZERO);
        return activity;
    }

    @Test
    public void pressingRunAgainStopsTheRun() {
        MainActivity activity = runScreen(new Properties());
        RunMeasureFragmentNew run = (RunMeasureFragmentNew) screen(activity);
        idle(Duration.ofSeconds(1));
        // A second tap while measuring puts the run into STOPPING at once and clears the app's
        // measuring flag; after 10 s of looper time the run is STOPPED.
        activity.findViewById(R.id.imBtnScreenRunMeasure).performClick();
        idle(Duration.ZERO);
        assertEquals(MeasureState.STOPPING, run.getState());
        assertFalse(SelroliaApp.getInstance().measuring);
        idle(Duration.ofSeconds(10));
        assertEquals(MeasureState.STOPPED, run.getState());
    }

    @Test
    public void artefactsAreShownOnTheRunScreen() {
        Properties input = new Properties();
        // With the default step of 40, the point reaches 200 on the fifth status read, and from
        // then on the device reports the ARTEFACT state.
        input.setProperty("artefact", "200");
        MainActivity activity = runScreen(input);
        idle(Duration.ofSeconds(3));
        // The run screen stays open and the USB dialog shows text_run_m_artefacts.
        assertTrue(screen(activity) instanceof RunMeasureFragmentNew);
        assertEquals(activity.getString(R.string.text_run_m_artefacts), usbDialogText(activity));
    }

    @Test
    public void losingTheDeviceLeavesTheRunScreen() throws InterruptedException {
        // Threads that were alive before the run are kept here, so only a worker started by the
        // run is checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity activity = runScreen(new Properties());
        idle(Duration.ofSeconds(1));
        // Detaching interrupts the device thread, removes the device from UsbManager and sends the
        // detach broadcast.
        device.detach();
        idle(Duration.ZERO);
        assertEquals(activity.getString(R.string.detach_devise_from_measure_lost), usbDialogText(activity));
        assertTrue(screen(activity) instanceof MainFragment);
        assertFalse(SelroliaApp.getInstance().measuring);
        // The run's worker ends with its screen.
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            // Only a new thread named measure is checked, and it gets one second to end.
            if (worker.getName().equals("measure") && !before.contains(worker)) {
                worker.join(1000);
                assertFalse(worker.isAlive());
            }
        }
    }
}

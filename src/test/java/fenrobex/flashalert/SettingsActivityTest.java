/*
 * Checks the settings screen under Robolectric after a first launch has stored the defaults: that
 * switches show the stored values and save each change, that the battery threshold and flash speed
 * dialogs load and save only their own keys, that the dialog's test button blinks by the bars and
 * toggles its label, that Back finishes the screen, and that ad slots hide when their loads fail.
 * Dialogs are reached through ShadowDialog's latest dialog, and test blinks through TorchRecorder.
 */
package fenrobex.flashalert;

import android.app.Dialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import fenrobex.flashalert.Utils.Utils;

import static android.os.Looper.getMainLooper;
import static fenrobex.flashalert.MainActivityTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchRecorder.class)
public class SettingsActivityTest {

    private SettingsActivity settings;

    /** Settings opened from the main screen, after a first launch stored the defaults. */
    @Before
    public void setUp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Turning SMS alerts off before Settings opens makes the two alert switches start in
        // different states.
        Utils.savePreferences(main, "Incomming_sms", "Off");
        settings = Robolectric.setupActivity(SettingsActivity.class);
    }

    private String stored(String key) {
        return Utils.readPreferences(settings, key, "");
    }

    private SwitchCompat switchOf(int id) {
        return settings.findViewById(id);
    }

    private Dialog openedDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void switchesShowTheStoreAndRowsAndSwitchesSaveTheirChange() {
        assertTrue(switchOf(R.id.sw_incomming_call).isChecked());
        assertFalse(switchOf(R.id.sw_incomming_sms).isChecked());

        int[] rows = {R.id.sw_incomming_call, R.id.sw_incomming_sms, R.id.sw_ring, R.id.sw_vibrate, R.id.sw_silent};
        String[] keys = {"Incomming_call", "Incomming_sms", "Ring", "Vibrate", "Silent"};
        for (int i = 0; i < rows.length; i++) {
            SwitchCompat row = switchOf(rows[i]);
            String before = stored(keys[i]);
            ((View) row.getParent()).performClick();
            // "On" is expected to become "Off", and any other value to become "On".
            assertEquals(keys[i], before.equals("On") ? "Off" : "On", stored(keys[i]));
            assertEquals(keys[i], stored(keys[i]).equals("On"), row.isChecked());
            row.performClick();
            assertEquals(keys[i], before, stored(keys[i]));
        }
        // The threshold switch starts On by default, so one click stores "Off".
        switchOf(R.id.sw_battery_threshold).performClick();
        assertEquals("Off", stored("Battery_threshold"));
    }

    @Test
    public void batteryThresholdDialogOpensOnlyWhileItsSwitchIsOn() {
        View row = (View) switchOf(R.id.sw_battery_threshold).getParent();
        row.performClick();
        Dialog dialog = openedDialog();
        // The bar opens at the stored 5.
        assertEquals(5, ((SeekBar) dialog.findViewById(R.id.sb_battery_thres)).getProgress());
        ((SeekBar) dialog.findViewById(R.id.sb_battery_thres)).setProgress(40);
        // Cancel discards the moved bar, so the stored value stays 5.
        tap(dialog, R.id.btn_cancel_call);
        assertEquals("5", stored("Battery_threshold_percentage"));

        row.performClick();
        dialog = openedDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_battery_thres)).setProgress(40);
        // Save stores the bar's value as a string and closes the dialog.
        tap(dialog, R.id.btn_save_call);
        assertEquals("40", stored("Battery_threshold_percentage"));
        assertFalse(dialog.isShowing());

        switchOf(R.id.sw_battery_threshold).performClick();
        // Clearing the latest dialog makes the null below prove that this click opened no new one.
        ShadowDialog.reset();
        row.performClick();
        assertNull(openedDialog());
        assertEquals("Turn on Battery Threshold First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashSpeedDialogsLoadAndSaveTheirOwnKeys() throws InterruptedException {
        // Stored before the dialog opens, so the dialog is expected to read the store when it is
        // opened.
        Utils.savePreferences(settings, "On_call_length", "250");
        viewWithText(settings.findViewById(android.R.id.content), "Call flash speed").performClick();
        Dialog dialog = openedDialog();
        SeekBar on = dialog.findViewById(R.id.sb_on_length_call);
        SeekBar count = dialog.findViewById(R.id.sb_flash_times);
        assertEquals(250, on.getProgress());
        // The call count opens at the first-launch default of 30.
        assertEquals(30, count.getProgress());
        on.setProgress(400);
        tap(dialog, R.id.btn_save_call);
        assertEquals("400", stored("On_call_length"));
        // Saving the call dialog leaves the SMS on length at its stored value.
        assertEquals("300", stored("On_sms_length"));

        viewWithText(settings.findViewById(android.R.id.content), "SMS flash speed").performClick();
        dialog = openedDialog();
        count = dialog.findViewById(R.id.sb_flash_times);
        assertEquals(2, count.getProgress());
        count.setProgress(4);
        tap(dialog, R.id.btn_save_call);
        assertEquals("4", stored("Sms_flash_time"));
        // Saving the SMS dialog leaves the call count at 30.
        assertEquals("30", stored("Call_flash_time"));
    }

    @Test
    public void testStartBlinksWithTheBarsAndTestStopResetsTheButton() throws InterruptedException {
        viewWithText(settings.findViewById(android.R.id.content), "SMS flash speed").performClick();
        Dialog dialog = openedDialog();
        Button test = dialog.findViewById(R.id.btn_test_start_call);
        // Drops earlier events so that only the test blinks are counted.
        TorchRecorder.clear();
        test.performClick();
        assertEquals("Test Stop", test.getText().toString());
        // Take waits for the release, after which the two torch events match the SMS count of 2.
        assertEquals(2, Collections.frequency(TorchRecorder.take(), "torch"));
        test.performClick();
        assertEquals("Test Start", test.getText().toString());
    }

    @Test
    public void backButtonClosesSettings() {
        viewWithText(settings.findViewById(android.R.id.content), "Back").performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void failedAdsHideTheirSlots() {
        // Runs the posted load failures, after which both ad cards and the bottom bar are expected
        // to be hidden.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, settings.findViewById(R.id.cv_top_add).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.cv_bottom_add).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ly_btm).getVisibility());
    }
}

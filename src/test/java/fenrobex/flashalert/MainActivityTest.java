/*
 * Checks the launcher screen under Robolectric: the defaults a first launch stores, that a later
 * launch keeps the user's values, the power button toggling the stored Main_Button value with a
 * toast and an image, and the settings button opening SettingsActivity. The power image is checked
 * through the drawable resource its background was created from.
 */
package fenrobex.flashalert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import fenrobex.flashalert.Utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The view whose text is given, as a user finds it on the screen. */
    static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the views whose text contains the given text, so a text shared by several views
        // yields the first one found.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // No match throws, which fails the calling test.
        return found.get(0);
    }

    private static int shownImage(MainActivity activity) {
        // The drawable resource id behind the power button's background, compared with the on and
        // off images.
        return shadowOf(activity.findViewById(R.id.btn_main_power).getBackground()).getCreatedFromResId();
    }

    /** The start: the launcher screen opens, as the README's start command runs it. */
    @Test
    public void firstLaunchStoresTheDefaultsAndLaterLaunchesKeepTheUsersValues() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        // "First_call" becomes "No" once the defaults are stored.
        assertEquals("No", Utils.readPreferences(first, "First_call", ""));
        assertEquals("5", Utils.readPreferences(first, "Battery_threshold_percentage", ""));
        assertEquals("30", Utils.readPreferences(first, "Call_flash_time", ""));
        assertEquals("2", Utils.readPreferences(first, "Sms_flash_time", ""));
        assertEquals(R.drawable.ic_btn_on, shownImage(first));

        Utils.savePreferences(first, "Main_Button", "Off");
        Utils.savePreferences(first, "Call_flash_time", "7");
        // A second launch sees "First_call" already "No", so the user's 7 survives and the image
        // follows the stored "Off".
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertEquals("7", Utils.readPreferences(second, "Call_flash_time", ""));
        assertEquals(R.drawable.ic_btn_off, shownImage(second));
    }

    @Test
    public void powerButtonTurnsTheAlertOffAndOn() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Button power = activity.findViewById(R.id.btn_main_power);

        // Each click flips the stored Main_Button value and updates the toast and the image to
        // match.
        power.performClick();
        assertEquals("Off", Utils.readPreferences(activity, "Main_Button", ""));
        assertEquals("Flash Alert turned Off", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_btn_off, shownImage(activity));

        power.performClick();
        assertEquals("On", Utils.readPreferences(activity, "Main_Button", ""));
        assertEquals("Flash Alert turned On", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_btn_on, shownImage(activity));
    }

    @Test
    public void settingsButtonOpensTheSettingsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup screen = activity.findViewById(android.R.id.content);
        viewWithText(screen, "Settings").performClick();
        // The click is expected to start SettingsActivity, read from the activity's started-intent
        // queue.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

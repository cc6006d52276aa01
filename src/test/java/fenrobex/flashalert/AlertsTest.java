/*
 * Runs the alert path under Robolectric, with TorchRecorder in place of the camera, and compares
 * the recorded flash modes with expected blink sequences. The receive helper sends a broadcast
 * through the manifest's receiver and runs the service it starts, which calls
 * FlashFunctionality.FlashOnCall_SMs. Other tests call FlashOnCall_SMs directly to check each
 * gating switch and the battery threshold. Every test starts from the first-launch defaults stored
 * by MainActivity, with shortened call blinks. TorchRecorder's event list is static and shared, so
 * each alert's events are taken before the next alert fires.
 */
package fenrobex.flashalert;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import fenrobex.flashalert.FLash.FlashFunctionality;
import fenrobex.flashalert.FLash.FlashThread;
import fenrobex.flashalert.Services.CallService;
import fenrobex.flashalert.Services.MessageService;
import fenrobex.flashalert.Utils.Utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchRecorder.class)
public class AlertsTest {

    /**
     * A blink records the torch mode and then off, and the camera release follows the last cycle.
     */
    private static final List<String> ONE_BLINK = Arrays.asList("torch", "off", "released");
    private static final List<String> TWO_BLINKS = Arrays.asList("torch", "off", "torch", "off", "released");
    /**
     * A gated alert records nothing, so take returns an empty list after its one-second wait for a
     * release.
     */
    private static final List<String> NONE = Collections.emptyList();

    private Application app;

    /** The defaults of a first launch, with short blinks: one for a call, two for an SMS. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Launching stores the first-launch defaults, including two SMS blinks; the lines below
        // override only the call settings.
        Robolectric.setupActivity(MainActivity.class);
        Utils.savePreferences(app, "Call_flash_time", "1");
        // Short on and off lengths let a whole alert end well within take's one-second wait.
        Utils.savePreferences(app, "On_call_length", "50");
        Utils.savePreferences(app, "Off_call_length", "50");
        // Sent sticky, so CallService.batteryLevel reads it: 50 * 100 / 100 = 50%, above the
        // default 5% threshold.
        setBattery(50, 100);
        // Drops anything recorded while the activity was set up.
        TorchRecorder.clear();
    }

    private void setBattery(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    /** Delivers the broadcast to the manifest's receiver and runs the service it starts. */
    private List<String> receive(Intent broadcast, Class<? extends Service> service) throws InterruptedException {
        app.sendBroadcast(broadcast);
        // Runs the queued broadcast, so the receiver has started its service before it is looked
        // up.
        shadowOf(getMainLooper()).idle();
        // Reads the started service's intent, so the "state" extra the receiver passed on reaches
        // the service as built below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // Runs onStartCommand once, which flashes and then stops the service.
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        return TorchRecorder.take();
    }

    private Intent call(String state) {
        return new Intent("android.intent.action.PHONE_STATE").putExtra("state", state).putExtra("incoming_number", "5550100");
    }

    @Test
    public void ringingCallFlashesByTheCallSettingsAndOtherStatesDoNot() throws InterruptedException {
        assertEquals(ONE_BLINK, receive(call(TelephonyManager.EXTRA_STATE_RINGING), CallService.class));
        // Not ringing, so CallService skips the flash, yet the receiver still starts it.
        assertEquals(NONE, receive(call(TelephonyManager.EXTRA_STATE_IDLE), CallService.class));
        // Level 10 on a scale of 200 gives 10 * 100 / 200 = 5%, which is not above the 5%
        // threshold.
        setBattery(10, 200);
        assertEquals("5% is not above the default 5% threshold", NONE, receive(call(TelephonyManager.EXTRA_STATE_RINGING), CallService.class));
    }

    @Test
    public void incomingSmsFlashesByTheSmsSettings() throws InterruptedException {
        // The broadcast's action becomes the alert type, and it is not "Call", so the SMS count of
        // two applies.
        assertEquals(TWO_BLINKS, receive(new Intent("android.provider.Telephony.SMS_RECEIVED"), MessageService.class));
    }

    @Test
    public void mainAndTypeSwitchesGateTheirAlerts() throws InterruptedException {
        // Turning off the call switch gates only calls, and an SMS still blinks.
        Utils.savePreferences(app, "Incomming_call", "Off");
        FlashFunctionality.FlashOnCall_SMs(app, "Call", 50);
        assertEquals(NONE, TorchRecorder.take());
        FlashFunctionality.FlashOnCall_SMs(app, "Sms", 50);
        assertEquals(TWO_BLINKS, TorchRecorder.take());

        Utils.savePreferences(app, "Incomming_call", "On");
        // With the main switch off, a call stays dark even though its own switch is back on.
        Utils.savePreferences(app, "Main_Button", "Off");
        FlashFunctionality.FlashOnCall_SMs(app, "Call", 50);
        assertEquals(NONE, TorchRecorder.take());
    }

    @Test
    public void batteryMustBeAboveTheThresholdOnlyWhileItsSwitchIsOn() throws InterruptedException {
        // The level must be strictly above the threshold: 20 does not flash and 21 does.
        Utils.savePreferences(app, "Battery_threshold_percentage", "20");
        FlashFunctionality.FlashOnCall_SMs(app, "Call", 20);
        assertEquals(NONE, TorchRecorder.take());
        FlashFunctionality.FlashOnCall_SMs(app, "Call", 21);
        assertEquals(ONE_BLINK, TorchRecorder.take());

        // With the threshold switch off, even 3% flashes.
        Utils.savePreferences(app, "Battery_threshold", "Off");
        FlashFunctionality.FlashOnCall_SMs(app, "Sms", 3);
        assertEquals(TWO_BLINKS, TorchRecorder.take());
    }

    @Test
    public void eachRingerModeFollowsItsOwnSwitch() throws InterruptedException {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Each row pairs a ringer switch's key with the name MobileMode is expected to report for
        // that mode.
        String[][] modes = {{"Ring", "Ringer mode"}, {"Vibrate", "Vibrate mode"}, {"Silent", "Silent mode"}};
        int[] ringerModes = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
        for (int i = 0; i < modes.length; i++) {
            audio.setRingerMode(ringerModes[i]);
            assertEquals(modes[i][1], FlashFunctionality.MobileMode(app));
            FlashFunctionality.FlashOnCall_SMs(app, "Call", 50);
            assertEquals(ONE_BLINK, TorchRecorder.take());
            // Earlier modes' switches stay Off, yet they do not block the next round, because only
            // the current ringer mode's switch is consulted.
            Utils.savePreferences(app, modes[i][0], "Off");
            FlashFunctionality.FlashOnCall_SMs(app, "Call", 50);
            assertEquals(modes[i][0], NONE, TorchRecorder.take());
        }
    }

    @Test
    public void blinkingRunsItsCyclesThenReleasesTheCamera() throws InterruptedException {
        // Calling run directly blinks on this thread, so the events are complete before take; zero
        // cycles still releases the camera.
        new FlashThread(app, 10, 10, 3).run();
        assertEquals(Arrays.asList("torch", "off", "torch", "off", "torch", "off", "released"), TorchRecorder.take());
        new FlashThread(app, 10, 10, 0).run();
        assertEquals(Collections.singletonList("released"), TorchRecorder.take());

        // A second alert while the first blinks waits for it: each runs all its cycles and releases.
        FlashFunctionality.StartFlash(app, 50, 50, 50);
        FlashFunctionality.StartFlash(app, 10, 10, 1);
        // Take returns at the first release it sees, so a second take collects the rest; counting
        // over both lists holds wherever the split falls, giving 50 + 1 = 51 torch events and 2
        // releases.
        List<String> blinks = TorchRecorder.take();
        blinks.addAll(TorchRecorder.take());
        assertEquals(51, Collections.frequency(blinks, "torch"));
        assertEquals(2, Collections.frequency(blinks, "released"));
    }
}

/*
 * Decides whether an incoming call or message should blink the camera flash, and starts the
 * blinking without blocking the caller. FlashOnCall_SMs reads every stored setting first, chooses
 * call or SMS timing by Type, applies the gates, and passes three parsed timing values to
 * StartFlash. MobileMode turns the AudioManager ringer mode into the label strings those gates
 * compare. StartFlash hands the values to a FlashThread that runs on a new thread.
 */
package fenrobex.flashalert.FLash;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import fenrobex.flashalert.Utils.Utils;

/**
 * Abstract with only static members, so it serves as a holder of helpers and is not instantiated.
 */
public abstract class FlashFunctionality {
    /**
     * Type "Call" uses the call settings, and any other value, including null, takes the SMS
     * branch. Flashing needs Main_Button "On", the matching toggle "On", while Battery_threshold is
     * "On" a battery level above the threshold, and the current ringer mode's toggle "On".
     */
    public static void FlashOnCall_SMs(Context activity, String Type, float batteryLevel) {

        // These three default to empty, so a key never written counts as off.
        String Main_Button = Utils.readPreferencesWithCon(activity, "Main_Button", "");
        String Incomming_call = Utils.readPreferencesWithCon(activity, "Incomming_call", "");
        String Incomming_sms = Utils.readPreferencesWithCon(activity, "Incomming_sms", "");


        // The ringer-mode toggles default to On, so an unset toggle lets flashing proceed.
        String Ring = Utils.readPreferencesWithCon(activity, "Ring", "On");
        String Vibrate = Utils.readPreferencesWithCon(activity, "Vibrate", "On");
        String Silent = Utils.readPreferencesWithCon(activity, "Silent", "On");

        String Battery_threshold = Utils.readPreferencesWithCon(activity, "Battery_threshold", "On");
        // Defaults to empty while the switch defaults to On, so if neither is stored the check
        // below reaches Float.parseFloat with an empty string, which throws NumberFormatException
        // to the caller.
        String Battery_threshold_percentage = Utils.readPreferencesWithCon(activity, "Battery_threshold_percentage", "");

        // Timing values are parsed only on the path that flashes, where an empty or non-numeric
        // one throws NumberFormatException from Integer.parseInt. FlashThread sleeps the on and
        // off lengths in milliseconds and repeats for the flash-time count.
        String On_call_length = Utils.readPreferencesWithCon(activity, "On_call_length", "");
        String Off_call_length = Utils.readPreferencesWithCon(activity, "Off_call_length", "");
        String Call_flash_time = Utils.readPreferencesWithCon(activity, "Call_flash_time", "");


        String On_sms_length = Utils.readPreferencesWithCon(activity, "On_sms_length", "");
        String Off_sms_length = Utils.readPreferencesWithCon(activity, "Off_sms_length", "");
        String Sms_flash_time = Utils.readPreferencesWithCon(activity, "Sms_flash_time", "");


        if (Main_Button != null && Main_Button.equals("On")) {

            if (Type != null && Type.equals("Call")) {

                if (Incomming_call != null && Incomming_call.equals("On")) {

                    // With the switch not On, short-circuiting means the percentage is never
                    // parsed. The test is strict, so with a stored "20" a level of 20 gives no
                    // flash and 20.5 does.
                    if (!"On".equals(Battery_threshold) || (Battery_threshold_percentage != null && (batteryLevel > Float.parseFloat(Battery_threshold_percentage)))) {

                        // These labels must match the strings returned by MobileMode exactly.
                        if (MobileMode(activity) != null && MobileMode(activity).equals("Silent mode") && Silent != null && Silent.equals("On")) {
                            // Each MobileMode call asks AudioManager again and logs. The branches
                            // exclude each other, and a null mode matches none, so nothing starts.
                            StartFlash(activity, Integer.parseInt(On_call_length), Integer.parseInt(Off_call_length), Integer.parseInt(Call_flash_time));
                        } else if (MobileMode(activity) != null && MobileMode(activity).equals("Vibrate mode") && Vibrate != null && Vibrate.equals("On")) {
                            StartFlash(activity, Integer.parseInt(On_call_length), Integer.parseInt(Off_call_length), Integer.parseInt(Call_flash_time));
                        } else if (MobileMode(activity) != null && MobileMode(activity).equals("Ringer mode") && Ring != null && Ring.equals("On")) {
                            StartFlash(activity, Integer.parseInt(On_call_length), Integer.parseInt(Off_call_length), Integer.parseInt(Call_flash_time));
                        }

                    }

                }
            } else {

                // Same gates as the call branch, with the SMS toggle and the SMS timing keys.
                if (Incomming_sms != null && Incomming_sms.equals("On")) {

                    if (!"On".equals(Battery_threshold) || (Battery_threshold_percentage != null && (batteryLevel > Float.parseFloat(Battery_threshold_percentage)))) {

                        if (MobileMode(activity) != null && MobileMode(activity).equals("Silent mode") && Silent != null && Silent.equals("On")) {
                            StartFlash(activity, Integer.parseInt(On_sms_length), Integer.parseInt(Off_sms_length), Integer.parseInt(Sms_flash_time));
                        } else if (MobileMode(activity) != null && MobileMode(activity).equals("Vibrate mode") && Vibrate != null && Vibrate.equals("On")) {
                            StartFlash(activity, Integer.parseInt(On_sms_length), Integer.parseInt(Off_sms_length), Integer.parseInt(Sms_flash_time));
                        } else if (MobileMode(activity) != null && MobileMode(activity).equals("Ringer mode") && Ring != null && Ring.equals("On")) {
                            StartFlash(activity, Integer.parseInt(On_sms_length), Integer.parseInt(Off_sms_length), Integer.parseInt(Sms_flash_time));
                        }

                    }
                }

            }
        }
    }

    public static void StartFlash(Context activity, int onLength, int OffLength, int FlashTime) {
        FlashThread mRunnable = new FlashThread(activity, onLength, OffLength, FlashTime);
        mRunnable.setFlashEnable(true);
        Thread m = new Thread(mRunnable);
        // start returns at once. A FlashThread with a positive count then waits on the shared
        // blinkLock until any earlier blinking thread finishes.
        m.start();
    }

    public static String MobileMode(Context context) {
        // Stays null for any ringer mode other than the three handled, and callers test for that.
        String Mode = null;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp", "Silent mode");
                Mode = "Silent mode";
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp", "Vibrate mode");
                Mode = "Vibrate mode";
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp", "Normal mode");
                // Normal mode is reported as "Ringer mode", the label the gates check, though the
                // log says Normal mode.
                Mode = "Ringer mode";
                break;
        }
        return Mode;
    }
}

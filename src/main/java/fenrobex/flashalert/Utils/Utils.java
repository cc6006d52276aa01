package fenrobex.flashalert.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Every setting is a string in the app's one default preference store, so what the screens write
 * is what FlashFunctionality reads.
 */
public class Utils {

    public static String readPreferences(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static String readPreferencesWithCon(Context context, String key, String defaultValue) {
        return readPreferences(context, key, defaultValue);
    }

    public static void savePreferences(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

package fenrobex.flashalert.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import fenrobex.flashalert.FLash.FlashFunctionality;

/**
 * Started by PhoneReceiver with the call's "state": a ringing call flashes by the call settings.
 */
public class CallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra("state"))) {
            FlashFunctionality.FlashOnCall_SMs(this, "Call", batteryLevel(this));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * The battery level in percent (0-100), the scale Battery_threshold_percentage is stored in.
     */
    static float batteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

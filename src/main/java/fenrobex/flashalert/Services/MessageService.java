package fenrobex.flashalert.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fenrobex.flashalert.FLash.FlashFunctionality;

/**
 * Started by MessagingReceiver with the SMS broadcast's action, which is not "Call", so the SMS
 * settings apply.
 */
public class MessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FlashFunctionality.FlashOnCall_SMs(this, intent.getAction(), CallService.batteryLevel(this));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

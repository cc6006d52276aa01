/*
 * Relays each broadcast it receives to MessageService, passing on only the action and no extras.
 */
package fenrobex.flashalert.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import fenrobex.flashalert.Services.MessageService;

public class MessagingReceiver extends BroadcastReceiver {
    private static final String TAG = MessagingReceiver.class.getName();
    private SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "OnReceive:Receiver");
        context.startService(new Intent(context, MessageService.class).setAction(intent.getAction()));
        // Releases a wake lock only for intents started through startWakefulService; for other
        // intents it does nothing.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }



}

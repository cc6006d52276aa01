/*
 * Relays phone-state broadcasts to CallService, copying the action, incoming number and state;
 * other actions are ignored.
 */
package fenrobex.flashalert.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import fenrobex.flashalert.Services.CallService;

public class PhoneReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            // A missing extra is copied as null, so CallService receives both keys either way.
            context.startService(new Intent(context, CallService.class).setAction(intent.getAction()).putExtra("incoming_number", intent.getStringExtra("incoming_number")).putExtra("state", intent.getStringExtra("state")));
            System.out.print("state:" + intent.getStringExtra("state"));

        }
    }
}

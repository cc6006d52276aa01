/*
 * Shows a settings screen of six on/off switches, each saved through Utils preferences as the
 * string "On" or "Off", plus dialogs for flash timing and a battery threshold, with ads around
 * them. onCreate binds the views and attaches the switch listeners, and onResume then reloads each
 * switch from preferences. Because the listeners are attached first, every later state change goes
 * through a listener that writes the value back, whether it comes from a tap on a switch, a row
 * click handler or the reload. The timing dialog edits either the call or the SMS values, chosen
 * by its title string, and can run a test flash on a FlashThread.
 */
package fenrobex.flashalert;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import fenrobex.flashalert.FLash.FlashThread;
import fenrobex.flashalert.Utils.Utils;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Each switch maps to one preference key: Incomming_call, Incomming_sms, Ring, Vibrate, Silent
     * and Battery_threshold. This class only ever writes "On" or "Off" to them.
     */
    SwitchCompat sw_incomming_call, sw_incomming_sms ,sw_ring, sw_vibrate, sw_silent, sw_battery_threshold;
    /**
     * Cards wrapping the top and bottom native ads; AdsViewsBannerAndNative hides each one when
     * its ad fails and shows it when the ad loads.
     */
    CardView cv_top_add, cv_bottom_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_settings);

        //Register Switch
        sw_incomming_call = (SwitchCompat) findViewById(R.id.sw_incomming_call);
        sw_incomming_sms = (SwitchCompat) findViewById(R.id.sw_incomming_sms);
        sw_ring = (SwitchCompat) findViewById(R.id.sw_ring);
        sw_vibrate = (SwitchCompat) findViewById(R.id.sw_vibrate);
        sw_silent = (SwitchCompat) findViewById(R.id.sw_silent);
        sw_battery_threshold = (SwitchCompat) findViewById(R.id.sw_battery_threshold);
        cv_top_add = (CardView) findViewById(R.id.cv_top_add);
        cv_bottom_add = (CardView) findViewById(R.id.cv_bottom_add);


        //Call set data on Switch
        setprefData();
        // An interstitial is requested on every creation and is shown as soon as it loads.
        Intersettial();

    }// Close onCreate Method

    @Override
    protected void onResume() {
        // Runs on every resume, so the switch states follow the stored values each time the screen
        // comes back to the front, not only on first creation.
        getprefData();
        // Ad requests are rebuilt on each resume, so an ad that failed earlier gets another
        // attempt.
        AdsViewsBannerAndNative();
        super.onResume();
    } // Close onResume Method

    /**
     * Maps each stored string to a switch: only the exact, case-sensitive value "On" checks it,
     * and null, the default, "Off" or anything else unchecks it. For example, a stored "on" leaves
     * the switch off.
     */
    public void getprefData() {
        String Incomming_call = Utils.readPreferences(SettingsActivity.this, "Incomming_call", "");
        String Incomming_sms = Utils.readPreferences(SettingsActivity.this, "Incomming_sms", "");
        String Ring = Utils.readPreferences(SettingsActivity.this, "Ring", "");
        String Vibrate = Utils.readPreferences(SettingsActivity.this, "Vibrate", "");
        String Silent = Utils.readPreferences(SettingsActivity.this, "Silent", "");
        String Battery_threshold = Utils.readPreferences(SettingsActivity.this, "Battery_threshold", "");

        // Because setprefData's listener is attached, a change of checked state here fires it and
        // saves "On" or "Off" back under the same key. So if a switch was checked and its stored
        // value is not exactly "On", the key ends up stored as "Off".
        if (Incomming_call != null) {
            if (Incomming_call.equals("On")) {
                sw_incomming_call.setChecked(true);
            } else {
                sw_incomming_call.setChecked(false);
            }
        } else {
            sw_incomming_call.setChecked(false);
        }

        if (Incomming_sms != null) {
            if (Incomming_sms.equals("On")) {
                sw_incomming_sms.setChecked(true);
            } else {
                sw_incomming_sms.setChecked(false);
            }
        } else {
            sw_incomming_sms.setChecked(false);
        }

        if (Ring != null) {
            if (Ring.equals("On")) {
                sw_ring.setChecked(true);
            } else {
                sw_ring.setChecked(false);
            }
        } else {
            sw_ring.setChecked(false);
        }

        if (Vibrate != null) {
            if (Vibrate.equals("On")) {
                sw_vibrate.setChecked(true);
            } else {
                sw_vibrate.setChecked(false);
            }
        } else {
            sw_vibrate.setChecked(false);
        }

        if (Silent != null) {
            if (Silent.equals("On")) {
                sw_silent.setChecked(true);
            } else {
                sw_silent.setChecked(false);
            }
        } else {
            sw_silent.setChecked(false);
        }

        if (Battery_threshold != null) {
            if (Battery_threshold.equals("On")) {
                sw_battery_threshold.setChecked(true);
            } else {
                sw_battery_threshold.setChecked(false);
            }
        } else {
            sw_battery_threshold.setChecked(false);
        }


    } // Close getprefData Method


    /**
     * Attaches one change listener per switch that mirrors the switch's new state into its
     * preference key. Each listener reads isChecked() from the field instead of the isChecked
     * argument; both already hold the new state when the callback runs.
     */
    public void setprefData() {

        sw_incomming_call.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!sw_incomming_call.isChecked()) {

                    Utils.savePreferences(SettingsActivity.this, "Incomming_call", "Off");
                    // Setting the state the switch already has does not change a CompoundButton
                    // and does not fire this listener again, so this line cannot recurse.
                    sw_incomming_call.setChecked(false);
                } else {
                    Utils.savePreferences(SettingsActivity.this, "Incomming_call", "On");
                    sw_incomming_call.setChecked(true);
                }
            }
        });

        // Same mirror-to-preference pattern as the call switch, for the Incomming_sms key.
        sw_incomming_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!sw_incomming_sms.isChecked()) {
                    Utils.savePreferences(SettingsActivity.this, "Incomming_sms", "Off");
                    sw_incomming_sms.setChecked(false);
                } else {
                    Utils.savePreferences(SettingsActivity.this, "Incomming_sms", "On");
                    sw_incomming_sms.setChecked(true);
                }
            }
        });
        // Same pattern for the Ring key.
        sw_ring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!sw_ring.isChecked()) {
                    Utils.savePreferences(SettingsActivity.this, "Ring", "Off");
                    sw_ring.setChecked(false);
                } else {
                    Utils.savePreferences(SettingsActivity.this, "Ring", "On");
                    sw_ring.setChecked(true);
                }
            }
        });
        // Same pattern for the Vibrate key.
        sw_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!sw_vibrate.isChecked()) {
                    Utils.savePreferences(SettingsActivity.this, "Vibrate", "Off");
                    sw_vibrate.setChecked(false);
                } else {
                    Utils.savePreferences(SettingsActivity.this, "Vibrate", "On");
                    sw_vibrate.setChecked(true);
                }
            }
        });
        // Same pattern for the Silent key.
        sw_silent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!sw_silent.isChecked()) {
                    Utils.savePreferences(SettingsActivity.this, "Silent", "Off");
                    sw_silent.setChecked(false);
                } else {
                    Utils.savePreferences(SettingsActivity.this, "Silent", "On");
                    sw_silent.setChecked(true);
                }
            }
        });

        // Only the on/off flag is stored here. The percentage is edited separately through
        // BatteryThresClick, which refuses to open until this key reads "On".
        sw_battery_threshold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!sw_battery_threshold.isChecked()) {
                    Utils.savePreferences(SettingsActivity.this, "Battery_threshold", "Off");
                    sw_battery_threshold.setChecked(false);
                } else {
                    Utils.savePreferences(SettingsActivity.this, "Battery_threshold", "On");
                    sw_battery_threshold.setChecked(true);
                }
            }
        });

    } // Close setprefData Method()


    /**
     * Row click handler that inverts the switch and saves the inverse value directly. The
     * setChecked call then fires the listener from setprefData, which saves the same value again,
     * so the key is written twice per click. Each click also requests a new interstitial first.
     */
    public void SetincommingCall(View v) {
        Intersettial();
        if (sw_incomming_call.isChecked()) {
            Utils.savePreferences(SettingsActivity.this, "Incomming_call", "Off");
            sw_incomming_call.setChecked(false);
        } else {
            Utils.savePreferences(SettingsActivity.this, "Incomming_call", "On");
            sw_incomming_call.setChecked(true);
        }

    }// Close SetincommingCall Method()

    /**
     * Same toggle-and-save as SetincommingCall, for the Incomming_sms key.
     */
    public void SetincommingSMs(View v) {
        Intersettial();
        if (sw_incomming_sms.isChecked()) {
            Utils.savePreferences(SettingsActivity.this, "Incomming_sms", "Off");
            sw_incomming_sms.setChecked(false);
        } else {
            Utils.savePreferences(SettingsActivity.this, "Incomming_sms", "On");
            sw_incomming_sms.setChecked(true);
        }
    }// Close SetincommingSMs Method()

    /**
     * Same toggle-and-save for the Ring key.
     */
    public void SetRing(View v) {
        Intersettial();
        if (sw_ring.isChecked()) {
            Utils.savePreferences(SettingsActivity.this, "Ring", "Off");
            sw_ring.setChecked(false);
        } else {
            Utils.savePreferences(SettingsActivity.this, "Ring", "On");
            sw_ring.setChecked(true);
        }
    }// Close SetRing Method()

    /**
     * Same toggle-and-save for the Vibrate key.
     */
    public void SetVibrate(View v) {
        Intersettial();
        if (sw_vibrate.isChecked()) {
            Utils.savePreferences(SettingsActivity.this, "Vibrate", "Off");
            sw_vibrate.setChecked(false);
        } else {
            Utils.savePreferences(SettingsActivity.this, "Vibrate", "On");
            sw_vibrate.setChecked(true);
        }
    }// Close SetVibrate Method()

    /**
     * Same toggle-and-save for the Silent key.
     */
    public void SetSilent(View v) {
        Intersettial();
        if (sw_silent.isChecked()) {
            Utils.savePreferences(SettingsActivity.this, "Silent", "Off");
            sw_silent.setChecked(false);
        } else {
            Utils.savePreferences(SettingsActivity.this, "Silent", "On");
            sw_silent.setChecked(true);
        }
    }// Close SetSilent Method()

    /**
     * Unlike the other row handlers, this does not toggle its switch; it only tries to open the
     * percentage dialog, which needs the switch already on.
     */
    public void setBatterythreshold(View v) {
        Intersettial();
        BatteryThresClick();
    }// Close setBatterythreshold Method()

    /**
     * The title string passed here also selects which preference keys showDialogCall reads and
     * writes, so it must match the literal compared there exactly.
     */
    public void Call_Click(View view) {
        showDialogCall("Incomming Call Flash Speed");
    }// Close Call_Click Method

    /**
     * showDialogCall treats any title other than the call one as SMS.
     */
    public void SMS_Click(View view) {
        showDialogCall("Incomming Sms Flash Speed");
    }// Close SMS_Click Method


    /**
     * Reads the flag from preferences rather than from the switch, so it relies on the listener
     * having already saved "On". The outer catch also covers Integer.parseInt: a stored percentage
     * that does not parse as an int is logged, and the method ends before dialog.show().
     */
    public void BatteryThresClick() {
        try {
            String Battery_threshold = Utils.readPreferences(SettingsActivity.this, "Battery_threshold", "");

            if (Battery_threshold != null && Battery_threshold.equals("On")) {

                final Dialog dialog = new Dialog(SettingsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses do not close it; only the Cancel and Save
                // buttons dismiss it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_battery_threshold);

                String Battery_threshold_percentage = Utils.readPreferences(SettingsActivity.this, "Battery_threshold_percentage", "");
                final TextView tv_battery_percent = (TextView) dialog.findViewById(R.id.tv_battery_percent);
                final SeekBar sb_battery_thres = (SeekBar) dialog.findViewById(R.id.sb_battery_thres);
                Button btn_cancel_call = (Button) dialog.findViewById(R.id.btn_cancel_call);
                Button btn_save_call = (Button) dialog.findViewById(R.id.btn_save_call);

                // The label and the slider both start from the stored percentage; the slider's
                // range comes from the layout.
                if (Battery_threshold_percentage != null) {
                    tv_battery_percent.setText(Battery_threshold_percentage + "%");
                    sb_battery_thres.setProgress(Integer.parseInt(Battery_threshold_percentage));
                }

                sb_battery_thres.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The label is refreshed only above 5. Dragging to 5 or less leaves it
                        // showing the last higher value, such as 6%, while Save still stores the
                        // slider's real progress, such as "3".
                        if (progress > 5) {
                            tv_battery_percent.setText(progress + "%");
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                btn_cancel_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                btn_save_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stored as a decimal string so that BatteryThresClick can parse it back
                        // with Integer.parseInt the next time.
                        Utils.savePreferences(SettingsActivity.this, "Battery_threshold_percentage", Integer.toString(sb_battery_thres.getProgress()));
                        dialog.dismiss();
                    }
                });


                dialog.show();


            } else {
                // Reached whenever the stored flag is not exactly "On".
                Toast.makeText(SettingsActivity.this, "Turn on Battery Threshold First", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception c) {
            c.printStackTrace();
        }
    } // Close BatteryThresClick method


    /**
     * Builds the flash timing dialog with three sliders: on length in ms, off length in ms and
     * repeat count. They are prefilled from the call or the SMS keys depending on title. Save
     * writes them back, Cancel closes, and a test button toggles a FlashThread run with the
     * current slider values.
     */
    public void showDialogCall(final String title) {

        final Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_call_flash);

        final TextView tv_on_length_call = (TextView) dialog.findViewById(R.id.tv_on_length_call);
        final SeekBar sb_on_length_call = (SeekBar) dialog.findViewById(R.id.sb_on_length_call);
        final TextView tv_off_length_call = (TextView) dialog.findViewById(R.id.tv_off_length_call);
        final SeekBar sb_off_length_call = (SeekBar) dialog.findViewById(R.id.sb_off_length_call);
        final TextView tv_flash_time = (TextView) dialog.findViewById(R.id.tv_flash_time);
        final SeekBar sb_flash_times = (SeekBar) dialog.findViewById(R.id.sb_flash_times);
        Button btn_cancel_call = (Button) dialog.findViewById(R.id.btn_cancel_call);
        Button btn_save_call = (Button) dialog.findViewById(R.id.btn_save_call);
        final Button btn_test_start_call = (Button) dialog.findViewById(R.id.btn_test_start_call);
        TextView tv_title_call = (TextView) dialog.findViewById(R.id.tv_title_call);

        // get Call shared preferences
        String On_call_length = Utils.readPreferences(SettingsActivity.this, "On_call_length", "");
        String Off_call_length = Utils.readPreferences(SettingsActivity.this, "Off_call_length", "");
        String Call_flash_time = Utils.readPreferences(SettingsActivity.this, "Call_flash_time", "");

        // get Sms shared preferences
        String On_sms_length = Utils.readPreferences(SettingsActivity.this, "On_sms_length", "");
        String Off_sms_length = Utils.readPreferences(SettingsActivity.this, "Off_sms_length", "");
        String Sms_flash_time = Utils.readPreferences(SettingsActivity.this, "Sms_flash_time", "");

        // The call branch runs only if the title matches and both the call and SMS on-length
        // strings are non-null. Otherwise the SMS values load, even for the call title. A value
        // here that does not parse as an int throws out of this method, since no try surrounds
        // this branch.
        if (On_call_length != null && On_sms_length != null && title.equals("Incomming Call Flash Speed")) {
            sb_on_length_call.setProgress(Integer.parseInt(On_call_length));
            tv_on_length_call.setText(On_call_length + " ms");

            sb_off_length_call.setProgress(Integer.parseInt(Off_call_length));
            tv_off_length_call.setText(Off_call_length + " ms");

            sb_flash_times.setProgress(Integer.parseInt(Call_flash_time));
            tv_flash_time.setText(Call_flash_time + " (Times)");
        } else {
            // A parse failure here is logged and stops prefilling at that slider, so the later
            // sliders and labels keep their layout defaults.
            try {
                sb_on_length_call.setProgress(Integer.parseInt(On_sms_length));
                tv_on_length_call.setText(On_sms_length + " ms");

                sb_off_length_call.setProgress(Integer.parseInt(Off_sms_length));
                tv_off_length_call.setText(Off_sms_length + " ms");

                sb_flash_times.setProgress(Integer.parseInt(Sms_flash_time));
                tv_flash_time.setText(Sms_flash_time + " (Times)");
            } catch (Exception d) {
                d.printStackTrace();
            }
        }


        // The same title string later decides, in the Save handler, which set of keys is written.
        tv_title_call.setText(title);


        try {
            sb_on_length_call.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // The label follows the slider only above 100 ms. A drag to 100 or less leaves
                    // the previous text, while Save and Test still use the real progress.
                    if (progress > 100) {
                        tv_on_length_call.setText(progress + " ms");
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sb_off_length_call.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Same 100 ms floor for the off-length label.
                    if (progress > 100) {
                        tv_off_length_call.setText(progress + " ms");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sb_flash_times.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Same rule for the count with a floor of 2: at progress 2 the label keeps its
                    // last value above 2.
                    if (progress > 2) {
                        tv_flash_time.setText(progress + " (Times)");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            btn_cancel_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel also runs StopFlash, as the test button's stop branch does, and logs
                    // any exception from it.
                    dialog.dismiss();
                    try {
                        StopFlash();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_save_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Writes the three slider positions as decimal strings under the keys chosen
                    // by title, the same keys the prefill above reads.
                    if (title.equals("Incomming Call Flash Speed")) {
                        Utils.savePreferences(SettingsActivity.this, "On_call_length", Integer.toString(sb_on_length_call.getProgress()));
                        Utils.savePreferences(SettingsActivity.this, "Off_call_length", Integer.toString(sb_off_length_call.getProgress()));
                        Utils.savePreferences(SettingsActivity.this, "Call_flash_time", Integer.toString(sb_flash_times.getProgress()));
                        dialog.dismiss();

                    } else {
                        Utils.savePreferences(SettingsActivity.this, "On_sms_length", Integer.toString(sb_on_length_call.getProgress()));
                        Utils.savePreferences(SettingsActivity.this, "Off_sms_length", Integer.toString(sb_off_length_call.getProgress()));
                        Utils.savePreferences(SettingsActivity.this, "Sms_flash_time", Integer.toString(sb_flash_times.getProgress()));
                        dialog.dismiss();

                    }
                    // StopFlash runs after every save, whether or not a test was started.
                    StopFlash();
                }
            });

            btn_test_start_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The button's text doubles as its state: "Test Start" launches a run, and any
                    // other text is treated as stop. The FlashThread reference is local and not
                    // kept, so the stop branch cannot reach it and calls StopFlash instead.
                    if (btn_test_start_call.getText().toString().equals("Test Start")) {
                        // Takes the on length, off length and count from the sliders as they are
                        // now, not from saved preferences, so unsaved settings can be tried before
                        // saving.
                        final FlashThread flashThread = new FlashThread(SettingsActivity.this, sb_on_length_call.getProgress(), sb_off_length_call.getProgress(), sb_flash_times.getProgress());
                        flashThread.setFlashEnable(true);
                        new Thread(flashThread).start();
                        btn_test_start_call.setText("Test Stop");
                    } else {
                        try {
                            StopFlash();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        btn_test_start_call.setText("Test Start");
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();

    }// Close showDialogCall Method


    /**
     * Loads three ads on every call: the top native ad, the bottom native ad and the bottom
     * banner. Each listener shows its container when its ad loads and hides it when the load
     * fails.
     */
    public void AdsViewsBannerAndNative() {
        // Native ads and bottom banner
        final NativeExpressAdView mNativeExpressAdView1 = (NativeExpressAdView) findViewById(R.id.adViewTop_setting);
        AdRequest adRequest = new AdRequest.Builder().build();
        mNativeExpressAdView1.loadAd(adRequest);
        mNativeExpressAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                cv_top_add.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                cv_top_add.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        final NativeExpressAdView mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adViewBottom_setting);
        AdRequest request = new AdRequest.Builder().build();
        mNativeExpressAdView.loadAd(request);
        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                cv_bottom_add.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                cv_bottom_add.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // The banner's listener toggles the ly_btm layout rather than one of the cards.
        final AdView mAdView = (AdView) findViewById(R.id.adView_banner_main);
        final LinearLayout ly_btm=(LinearLayout) findViewById(R.id.ly_btm);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ly_btm.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                ly_btm.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

    }// Close AdsViewsBannerAndNative Method


    // Ads Intersetial
    public void Intersettial() {
        // Builds a new InterstitialAd on each call, so every toggle click and the battery row
        // issue a fresh request; the ad unit id comes from a string resource.
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        AdRequest request = new AdRequest.Builder().build();
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ADmobIntersetial));
        mInterstitialAd.loadAd(request);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Shown immediately once loaded; isLoaded() is the only check.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

    } // Close Intersetial Method


    /**
     * Click handler that closes this screen.
     */
    public void FinishActivity(View v) {
        finish();
    } // Close FinishActivity


    /**
     * Starts a new FlashThread with 100 ms on, 100 ms off and a count of 0, because no reference
     * to a running test thread is kept to signal. Its effect depends on how FlashThread handles a
     * count of 0.
     */
    public void StopFlash() {
        final FlashThread flashThread = new FlashThread(SettingsActivity.this, 100, 100, 0);
        flashThread.setFlashEnable(true);
        new Thread(flashThread).start();
    }
}

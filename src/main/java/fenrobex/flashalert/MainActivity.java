/*
 * Main screen of the flash alert app: a power button switches a stored "Main_Button" flag between
 * "On" and "Off" and shows the matching image. On first launch it writes default alert settings to
 * preferences through Utils, guarded by a "First_call" marker. Each resume redraws the button from
 * the stored flag and requests two banner ads and a native ad. An interstitial ad is requested on
 * create and on every button tap, and it is shown as soon as it loads. The settings button opens
 * SettingsActivity.
 */
package fenrobex.flashalert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import fenrobex.flashalert.Utils.Utils;

public class MainActivity extends AppCompatActivity {

    Button btn_main_power;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_main_power = (Button) findViewById(R.id.btn_main_power);


        // A missing key reads as "", and any value other than "No" reruns FirstIniPref, which
        // overwrites all stored settings with defaults.
        String First_call = Utils.readPreferences(this, "First_call", "");
        if (First_call == null || !First_call.equals("No")) {
            FirstIniPref();
        }


        Intersettial();

    }


    /**
     * Runs from onResume, so every return to this screen sends new requests for both banners and
     * the native ad.
     */
    public void AdsViewsBannerAndNative() {
        AdView mAdView = (AdView) findViewById(R.id.adView_banner_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        AdView adView_banner_main_2 = (AdView) findViewById(R.id.adView_banner_main2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView_banner_main_2.loadAd(adRequest2);
        adView_banner_main_2.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        NativeExpressAdView mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mNativeExpressAdView.loadAd(request);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    InterstitialAd mInterstitialAd;

    public void Intersettial() {
        // Declared final so the anonymous listener below can reach it and show it.
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        AdRequest request = new AdRequest.Builder()
                .build();
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ADmobIntersetial));
        mInterstitialAd.loadAd(request);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown from inside onAdLoaded, so it appears as soon as loading
                // finishes rather than at a chosen moment.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // Redrawing on every resume keeps the button image in line with the stored flag whenever
        // the screen comes back.
        Setdata();
        AdsViewsBannerAndNative();
        super.onResume();
    }

    /**
     * Every value is stored as a string, and callers must parse the numeric ones themselves.
     */
    public void FirstIniPref() {
        Utils.savePreferences(this, "Main_Button", "On");

        Utils.savePreferences(this, "Incomming_call", "On");
        Utils.savePreferences(this, "Incomming_sms", "On");

        Utils.savePreferences(this, "Ring", "On");
        Utils.savePreferences(this, "Vibrate", "On");
        Utils.savePreferences(this, "Silent", "On");

        Utils.savePreferences(this, "Battery_threshold", "On");
        Utils.savePreferences(this, "Battery_threshold_percentage", "5");

        Utils.savePreferences(this, "On_call_length", "300");
        Utils.savePreferences(this, "Off_call_length", "300");
        Utils.savePreferences(this, "Call_flash_time", "30");


        Utils.savePreferences(this, "On_sms_length", "300");
        Utils.savePreferences(this, "Off_sms_length", "300");
        Utils.savePreferences(this, "Sms_flash_time", "2");

        // The marker is written last, so if seeding is interrupted, the check in onCreate runs it
        // again on the next launch.
        Utils.savePreferences(this, "First_call", "No");

    }


    public void Setdata() {

        String Main_Button = Utils.readPreferences(this, "Main_Button", "");

        // Any value other than "On", including a missing key, shows the off image.
        if (Main_Button != null && Main_Button.equals("On")) {
            btn_main_power.setBackgroundResource(R.drawable.ic_btn_on);

        } else {
            btn_main_power.setBackgroundResource(R.drawable.ic_btn_off);
        }
    }

    public void GotoSettings(View view) {
        Intersettial();
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    public void flash(View view) {
        // Each tap also starts a new interstitial request.
        Intersettial();
        String Main_Button = Utils.readPreferences(this, "Main_Button", "");
        // For example, a stored "Off" or "" turns alerts on and saves "On", while a stored "On"
        // turns them off and saves "Off".
        if (Main_Button != null && !Main_Button.equals("On")) {
            Toast.makeText(this, "Flash Alert turned On", Toast.LENGTH_SHORT).show();
            btn_main_power.setBackgroundResource(R.drawable.ic_btn_on);
            Utils.savePreferences(this, "Main_Button", "On");
        } else {
            Toast.makeText(this, "Flash Alert turned Off", Toast.LENGTH_SHORT).show();
            btn_main_power.setBackgroundResource(R.drawable.ic_btn_off);
            Utils.savePreferences(this, "Main_Button", "Off");
        }
    }
}

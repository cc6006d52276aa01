// Stand-in for the ad SDK's InterstitialAd (not served here): its loads fail, as no ad network is
// reached, so it never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    /** Loads go through an unseen ad view: the same failure, posted the same way. */
    private final AdView slot;

    public InterstitialAd(Context context) {
        slot = new AdView(context, null);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        slot.loadAd(request);
    }

    public void setAdListener(AdListener adListener) {
        slot.setAdListener(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}

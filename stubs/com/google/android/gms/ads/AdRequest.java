// Stand-in for the ad SDK's AdRequest (not served here): a request carries nothing, as no ad
// network is reached.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error every load reports: no ad network here, so no ad to fill the slot. */
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

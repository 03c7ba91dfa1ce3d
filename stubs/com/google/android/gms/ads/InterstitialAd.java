/*
 * Stand-in for the ad service's interstitial (ad services are not rebuilt here): its loader a_5 loads
 * nothing, says that no ad is loaded and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public final Loader a_5 = new Loader();

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the id, which the ad service's InterstitialAd keeps for its ad requests.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public static class Loader {
        /** Loads an ad for the request: here none. */
        public void a(AdRequest request) {
        }

        /** Whether an ad is loaded. */
        public boolean b() {
            return false;
        }

        /** Shows the loaded ad. */
        public void c() {
        }
    }
}

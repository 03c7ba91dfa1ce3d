/* Stand-in for the ad service's AdRequest (ad services are not rebuilt here): it carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The request as the interstitial's loader takes it. */
    public final AdRequest a = this;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

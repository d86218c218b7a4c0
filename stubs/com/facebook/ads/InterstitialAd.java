// Stand-in for the Facebook Audience Network SDK: an interstitial ad that never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    /**
     * Context and placement id are ignored here, while the SDK's InterstitialAd loads ads for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** There is never a loaded ad, so nothing is shown. */
    public boolean show() {
        return false;
    }
}

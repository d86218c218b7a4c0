// Stand-in for the Facebook Audience Network SDK: a native banner ad that never loads.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NoFillAd {
    /**
     * Arguments are ignored here; the SDK loads for this placement.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}

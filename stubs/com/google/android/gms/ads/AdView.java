// Stand-in for Google Mobile Ads: a banner view that never loads an ad and stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no ad to load, and the app sets no listener on the banner to tell.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

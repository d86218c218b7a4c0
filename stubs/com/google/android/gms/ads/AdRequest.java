// Stand-in for Google Mobile Ads: an ad request, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code every load reports, since this stand-in never has an ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Facebook Audience Network SDK: the error a failed load reports.
package com.facebook.ads;

/**
 * Carries no code or message here, unlike the SDK's AdError, which gives both through getErrorCode
 * and getErrorMessage.
 */
public class AdError {
    /** Reported by every load, since this stand-in never has an ad to serve. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}

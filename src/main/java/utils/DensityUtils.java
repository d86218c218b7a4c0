/*
 * Converts a length in dp to a whole number of pixels for the current display.
 */
package utils;

import android.content.Context;

/**
 * Converts dp values to pixels using the display density.
 */
public class DensityUtils {
    // For example, 100 dp at density 2.75 gives 275 px.
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel rather than truncating.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

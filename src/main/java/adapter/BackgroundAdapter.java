/*
 * Shows the cake frames as a tappable strip through DrawableStripAdapter. Each tap goes to a
 * listener that is set after construction.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The strip of cake frames. A tap reports the frame's index and drawable id.
 */
public class BackgroundAdapter extends DrawableStripAdapter {
    /**
     * Set through setListener. onPicked calls it without a null check, so it must be set before
     * the strip can be tapped.
     */
    private BackgroundAdapterListener listener;

    public interface BackgroundAdapterListener {
        void onBackgroundSelected(int index, int resId);
    }

    // The prefs argument is accepted as EditActivity passes it; nothing here reads it.
    public BackgroundAdapter(Context context, int[] drawableIds, SharedPreferences prefs) {
        super(context, drawableIds);
    }

    public void setListener(BackgroundAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    void onPicked(int position, int drawableId) {
        // index is the adapter position, which is also the frame's index in the array passed to
        // the constructor.
        listener.onBackgroundSelected(position, drawableId);
    }
}

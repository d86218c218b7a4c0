/*
 * Shows the sticker drawables as a strip through DrawableStripAdapter and passes each tap, with
 * its position and drawable id, to the listener from setListener.
 */
package adapter;

import android.content.Context;

/**
 * The strip of stickers. A tap reports the position and the sticker's drawable id.
 */
public class StickerAdapter extends DrawableStripAdapter {
    private StickerAdapterListener listener;

    public interface StickerAdapterListener {
        void onStickerSelected(int position, int drawableId);
    }

    public StickerAdapter(Context context, int[] drawableIds) {
        super(context, drawableIds);
    }

    public void setListener(StickerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    void onPicked(int position, int drawableId) {
        // The listener is called without a null check, so setListener has to come before the first
        // tap.
        listener.onStickerSelected(position, drawableId);
    }
}

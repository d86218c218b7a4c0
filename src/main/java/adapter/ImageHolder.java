/*
 * Wraps a bare ImageView as the whole item view, sized sizePx square, so each adapter chooses its
 * own cell size.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A square ImageView item, shared by the background, sticker and creation adapters.
 */
class ImageHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;

    ImageHolder(Context context, int sizePx) {
        super(new ImageView(context));
        // The cast always holds, because the constructor passes a new ImageView to super.
        imageView = (ImageView) itemView;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(sizePx, sizePx));
    }
}

/*
 * Base for the frame and sticker strips. It holds an array of drawable ids, binds each position to
 * its id, and turns a tap into onPicked with the position and id, which each subclass forwards to
 * its own listener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.DensityUtils;

/**
 * A horizontal strip of drawables, one 70 dp square each. A tap hands the position and the
 * drawable id to onPicked.
 */
abstract class DrawableStripAdapter extends RecyclerView.Adapter<ImageHolder> {
    private final Context context;
    private final int[] drawableIds;

    DrawableStripAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    abstract void onPicked(int position, int drawableId);

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converted from 70 dp using the context's density, so items have the same physical size
        // on any screen.
        final ImageHolder holder = new ImageHolder(context, DensityUtils.dpToPx(context, 70));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, since the holder may have been bound to another position since
                // it was created.
                int position = holder.getBindingAdapterPosition();
                onPicked(position, drawableIds[position]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Setting the resource on every bind replaces whatever a recycled holder was showing.
        holder.imageView.setImageResource(drawableIds[position]);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }
}

/*
 * Binds a list of saved file paths to a grid of square thumbnails and reports taps by adapter
 * position. The caller owns the list and calls refresh after changing it. ImageLoader decodes each
 * file whenever its item is bound, so scrolling back to an item decodes it again.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;
import listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * Two-column grid of saved files, each a square thumbnail half the list's width. The list is kept,
 * not copied, so positions match the caller's list.
 */
public class CreationAdapter extends RecyclerView.Adapter<ImageHolder> {
    private final Context context;
    private final ArrayList<String> filePaths;
    private final OnItemClickListener listener;

    public CreationAdapter(Context context, ArrayList<String> filePaths, OnItemClickListener listener) {
        this.context = context;
        this.filePaths = filePaths;
        this.listener = listener;
    }

    // Shows the list again, for example after files were added to it.
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The size is read from the parent when the holder is created, so each cell is half its
        // width in pixels; for example, a 1080 px wide list gives 540 px squares.
        final ImageHolder holder = new ImageHolder(context, parent.getWidth() / 2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than kept from creation, because the
                // holder is reused for other positions.
                listener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // A recycled item is cleared first, so a file that cannot be decoded shows nothing rather
        // than the previous thumbnail.
        holder.imageView.setImageDrawable(null);
        // Decoding runs here on every bind, sized to the view once laid out or else to the screen.
        ImageLoader.with(context).load(filePaths.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }
}

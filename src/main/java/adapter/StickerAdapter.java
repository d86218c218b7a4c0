package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.DensityUtils;

/**
 * Horizontal strip of stickers, one 70 dp square per drawable. A tap reports the position and the
 * sticker's drawable id.
 */
public class StickerAdapter extends RecyclerView.Adapter<ImageHolder> {
    private final Context context;
    private final int[] drawableIds;
    private StickerAdapterListener listener;

    public interface StickerAdapterListener {
        void onStickerSelected(int position, int drawableId);
    }

    public StickerAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void setListener(StickerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ImageHolder holder = new ImageHolder(context, DensityUtils.dpToPx(context, 70));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                listener.onStickerSelected(position, drawableIds[position]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        holder.imageView.setImageResource(drawableIds[position]);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }
}

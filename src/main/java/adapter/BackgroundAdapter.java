package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.DensityUtils;

/**
 * Horizontal strip of cake frames, one 70 dp square per drawable. A tap reports the frame's index
 * and drawable id.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<ImageHolder> {
    private final Context context;
    private final int[] drawableIds;
    private BackgroundAdapterListener listener;

    public interface BackgroundAdapterListener {
        void onBackgroundSelected(int index, int resId);
    }

    // The prefs argument is accepted as EditActivity passes it; nothing here reads it.
    public BackgroundAdapter(Context context, int[] drawableIds, SharedPreferences prefs) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void setListener(BackgroundAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ImageHolder holder = new ImageHolder(context, DensityUtils.dpToPx(context, 70));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                listener.onBackgroundSelected(position, drawableIds[position]);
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

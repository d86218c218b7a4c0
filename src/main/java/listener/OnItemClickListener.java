/*
 * The callback through which CreationAdapter reports which grid item was tapped.
 */
package listener;

import android.view.View;

/**
 * Tap callback for grid items. position is the item's index in the adapter's list.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

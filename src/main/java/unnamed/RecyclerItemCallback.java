/*
 * Listener for three RecyclerView holder events: a holder bound or recycled at a position, and a
 * move between two holders and positions.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemCallback {

    void onItemBound(RecyclerView.ViewHolder viewHolder, int position);

    void onItemRecycled(RecyclerView.ViewHolder viewHolder, int position);

    void onItemMoved(RecyclerView.ViewHolder viewHolderFrom, int fromOldPosition, RecyclerView.ViewHolder viewHolderTo,
                     int toNewPosition);

}

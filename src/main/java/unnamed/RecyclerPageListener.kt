/*
 * Listener told which index of a RecyclerView became selected.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

interface RecyclerPageListener {
    fun onItemSelected(recyclerView: RecyclerView, index: Int)
}

/*
 * Reports which list items were seen. Once bound, it waits for scrolling to stop, reads the fully
 * visible positions from a LinearLayoutManager, and maps each to a key through the provider. Each
 * new non-empty key is passed to the callback wrapped in EventBean. Keys are remembered in
 * sentIds, so each is reported once until clearSentIds is called. detach removes the scroll
 * listener but keeps the provider, callback and sent keys.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.RecyclerViewProvider

class ListDataEventHelper {
    var provider: RecyclerViewProvider? = null
    var sentIds = arrayListOf<String>()
    var callback: (EventBean) -> Unit = {}
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state triggers a report, so items passed over during a fling or drag
            // are not counted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    fun bind(recyclerViewProvider: RecyclerViewProvider, eventCallback: ((EventBean) -> Unit)) {
        provider = recyclerViewProvider
        callback = eventCallback
        provider?.provideRecyclerView()?.addOnScrollListener(scrollListener)
    }

    fun detach() {
        provider?.provideRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    // Reports each completely visible item once, skipping ids already sent
    fun reportVisibleItems() {
        try {
            val layoutManager = provider?.provideRecyclerView()?.layoutManager
            // Layout managers not derived from LinearLayoutManager produce no report.
            if (layoutManager is LinearLayoutManager){
                var firstItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
                // Example: if positions 3 to 5 are fully visible, the loop asks the provider for
                // the keys of 3, 4 and 5.
                if (firstItemPos <= lastItemPos){
                    do {
                        // The post-increment moves to the next position. A missing provider or
                        // null key becomes an empty string, which is then skipped.
                        val beanId = provider?.getItemKey(firstItemPos++) ?: ""
                        if (!sentIds.contains(beanId) && !TextUtils.isEmpty(beanId)){
                            sentIds.add(beanId)
                            callback(EventBean(beanId))
                        }
                    } while (firstItemPos <= lastItemPos)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearSentIds() {
        sentIds.clear()
    }

    @Keep
    data class EventBean(var beanId: String)
}

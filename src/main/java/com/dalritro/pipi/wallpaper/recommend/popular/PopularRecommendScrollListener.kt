/*
 * Logs each RecyclerView scroll-state change through Tag.log, appending the numeric newState to a
 * decoded prefix.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class PopularRecommendScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        Tag.log(StringDecoder.decode("") + newState)
    }
}

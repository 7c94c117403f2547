/*
 * Opens the day recommendation screen from the home tab and checks what its list shows.
 * `showHomeTab` hosts the home tab alone. `openFromHomeHeader` waits for the feed, taps the
 * day-recommend shortcut in the feed's header, and returns the screen that starts. The list is
 * then read through its `BaseQuickAdapter` and polled until it fills.
 */
package com.dalritro.pipi.wallpaper.home

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The day recommendation list, from the home feed's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DayRecommendTest {

    /**
     * Gives the test `idle` and the header helpers.
     */
    @get:Rule
    val app = AppStart()

    @Test
    fun theDayRecommendationListShowsTheDaysWallpapers() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // as Android: only declared screens start
        val days = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeRecommend) as DayRecommendActivity

        // Reads `data` through a star-projected `BaseQuickAdapter`, so the item type doesn't
        // matter here.
        val adapter = days.findViewById<RecyclerView>(R.id.timeRecyclerView).adapter as BaseQuickAdapter<*, *>
        // The list fills after the screen is up, so this polls until the first rows arrive.
        app.idle { adapter.data.isNotEmpty() }
        // Exactly one entry is expected from the server's answer.
        assertEquals(1, adapter.data.size)
    }
}

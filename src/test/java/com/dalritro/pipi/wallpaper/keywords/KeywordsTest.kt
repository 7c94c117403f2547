/*
 * Starts the keyword list through `KeywordsActivity.start` with keyword id 1 and word "city", the
 * way the keyword chip would. It then waits for the screen's `MakeHistoryAdapter` to hold
 * wallpapers from the server.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.app.Activity
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A home keyword's wallpaper list, started as the keyword chip starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class KeywordsTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aKeywordOpensItsListOfWallpapersFromTheServer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        KeywordsActivity.start(host, KeyWordsBean().apply { id = 1; wd = "city" })
        // The host started the screen, so `app.next` hands it back.
        val keywords = app.next(host) as KeywordsActivity
        val adapter = keywords.findViewById<RecyclerView>(R.id.keywordsRecyclerView).adapter as MakeHistoryAdapter
        // The wallpapers load after the screen is up, so this polls until they arrive.
        app.idle { adapter.data.isNotEmpty() }
        assertTrue(adapter.data.isNotEmpty())
    }
}

/*
 * Opens the search screen as a user does, by clicking the home tab's search box, then drives it
 * through its text field and its IME search action. The first test checks three things: the hot
 * words, results in the category-0 fragment, and the loading overlay coming off. The second test
 * enters three words and reopens the screen each time to check the history. History must keep one
 * entry per word, newest first, and its delete must hide it for later screens too.
 */
package com.dalritro.pipi.wallpaper.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.home.showHomeTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Search, opened from the home tab (hosted alone: see [showHomeTab]).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun searchShowsHotWordsAndFindsWallpapers() {
        val main = showHomeTab()
        app.idle(1_000)
        SPUtils.getInstance().remove("") // the hidden keys are all blank: this one holds the user info saved meanwhile
        val searchBox = main.findViewById<View>(R.id.flSearch)
        // isShown alone passes for a zero-sized view, so the height check makes sure the box could
        // really be tapped.
        assertTrue(searchBox.isShown && searchBox.height > 0)
        searchBox.performClick()
        // The cast fails the test unless the screen opened from main is a SearchActivity.
        val search = app.next(main) as SearchActivity

        val hotWords = search.findViewById<RecyclerView>(R.id.rcvGuessList)
        // Hot words arrive asynchronously, so the test waits until the guess list has items.
        app.idle { hotWords.adapter!!.itemCount > 0 }
        // A list comparison checks order as well as content.
        assertEquals(listOf("lake", "city", "night"), (hotWords.adapter as SearchGuessListAdapter).data.map { it.guessName })

        val input = search.findViewById<EditText>(R.id.edtSearch)
        input.setText("lake")
        // Calling onEditorAction with IME_ACTION_SEARCH sends what the keyboard's search key
        // sends, so the screen's editor listener runs as it does for a user.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Several result fragments exist. The one with categoryId 0 is checked, and first() throws
        // if there is none.
        val results = search.supportFragmentManager.fragments.filterIsInstance<WallpaperList4SearchFragment>().first { it.categoryId == 0 }
        app.idle { results.listAdapter!!.data.isNotEmpty() }
        assertTrue(results.listAdapter!!.data.isNotEmpty())
        // Once results show, the pre-search panel must be hidden.
        assertEquals(View.GONE, search.findViewById<View>(R.id.includeSearchPreView).visibility)
        // the loading overlay the search put on the window is taken off once both result tabs have answered
        val decor = search.window.decorView
        // The lookup returns null once the overlay has been removed from the decor view, which is
        // what the wait looks for.
        app.idle { decor.findViewById<View>(R.id.clProgressRoot) == null }
        assertNull(decor.findViewById<View>(R.id.clProgressRoot))
    }

    @Test
    fun theHistoryKeepsEachWordOnceNewestFirstAndItsDeleteClearsIt() {
        val main = showHomeTab()
        app.idle(1_000)
        SPUtils.getInstance().remove("") // as above
        // Each call clicks the same home search box and returns the newly started screen, so later
        // screens see what earlier ones saved.
        fun openSearch(): SearchActivity {
            main.findViewById<View>(R.id.flSearch).performClick()
            return app.next(main) as SearchActivity
        }
        val input = openSearch().findViewById<EditText>(R.id.edtSearch)
        // lake is entered twice to check deduplication: the repeat must move it to the front
        // rather than add a second row.
        listOf("lake", "sea", "lake").forEach {
            input.setText(it)
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }

        val again = openSearch()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.groupHistory).visibility)
        val history = again.findViewById<RecyclerView>(R.id.rcvSearchHistoryList).adapter as SearchHistoryListAdapter
        // From the entries lake, sea, lake, one lake is kept and placed first as the newest,
        // giving [lake, sea].
        assertEquals(listOf("lake", "sea"), history.data.map { it.name })

        // the history's delete button (shown with it, before a search hides both) clears it for the next search screen too
        val delete = again.findViewById<View>(R.id.imgSearchHistoryDelete)
        assertTrue(delete.isShown && delete.height > 0)
        delete.performClick()
        assertEquals(View.GONE, again.findViewById<View>(R.id.groupHistory).visibility)
        // A fresh screen must also show no history, so the delete cleared the stored words and not
        // just this screen's list.
        assertEquals(View.GONE, openSearch().findViewById<View>(R.id.groupHistory).visibility)
    }
}

/*
 * Starts the author profile from a plain host activity through AuthorUserInfoActivity.start, and
 * takes the started screen with app.next. The test waits until the profile's video fragment has
 * filled its list from the test server. It then checks that the adapter holds data and that the
 * two tabs show the counts 0 and 6.
 */
package com.dalritro.pipi.wallpaper.author

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An author's profile, started as a detail page's author link starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AuthorTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theProfileListsTheAuthorsVideosAndCountsTheirWallpapers() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // as Android: only declared screens start
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AuthorUserInfoActivity.start(host, AuthorBean("", "studio"))
        val author = app.next(host) as AuthorUserInfoActivity
        lateinit var list: RecyclerView
        // Each safe call gives 0 until the fragment, its view, the list and the adapter all exist.
        // The wait ends only when the adapter reports more than one item. The also step stores the
        // list for the assertion that follows.
        app.idle {
            author.supportFragmentManager.fragments.filterIsInstance<AuthorVideoFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.also { list = it }?.adapter?.itemCount ?: 0 > 1
        }
        assertTrue((list.adapter as AuthorAdapter).data.isNotEmpty())
        // the tabs' counts: the author's dynamic and static wallpapers
        val tabs = author.findViewById<TabLayout>(R.id.tbMine)
        // Each count sits in tvTabItem inside its tab's custom view. A missing tab or custom view
        // throws through !!, and the test fails rather than comparing.
        assertEquals(listOf("0", "6"), (0..1).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString() })
    }
}

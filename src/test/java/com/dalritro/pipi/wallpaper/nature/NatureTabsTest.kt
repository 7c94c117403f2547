/*
 * Covers the nature-style screens: MainActivity, built directly, shows its nature tabs, while
 * NatureLandingWallpaperFragment and NatureHomeFragment are hosted in plain activities to check
 * that they rebuild after recreation or after a detach and attach. Fragments are found by
 * filtering allFragments of the fragment manager by type and state. MainActivity.initialized is
 * static, so mainScreenGone resets it after every test.
 */
package com.dalritro.pipi.wallpaper.nature

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.landing.NatureLandingItemFragment
import com.dalritro.pipi.wallpaper.landing.NatureLandingWallpaperFragment
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.allFragments
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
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
import java.time.Duration

/**
 * The nature-mode tabs: under the host the blank shared setting key makes
 * AppUserManager.isNatureTheme() true, so MainActivity, built directly, shows them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NatureTabsTest {

    @get:Rule
    val app = AppStart()

    @After
    fun mainScreenGone() {
        // a later test's process has not set up the main screen (the flag is static and outlives this test)
        MainActivity.initialized = false
    }

    @Test
    fun theNatureWallpaperTabListsTheDefaultCategoryAndOpensAWallpapersDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // lateinit lets the wait's condition store the matching fragment as a side effect; the
        // also block runs only when a resumed fragment with data is found, so feed is set once the
        // wait ends true.
        lateinit var feed: NatureHomeItemFragment
        app.idle(10_000) {
            allFragments(main.supportFragmentManager).filterIsInstance<NatureHomeItemFragment>()
                .firstOrNull { it.isResumed && it.adapter.data.isNotEmpty() }?.also { feed = it } != null
        }
        // Only items of type 0 are compared, ids 101 to 106 inclusive, six wallpapers; items of
        // any other type in the adapter are left out.
        assertEquals((101..106).toList(), feed.adapter.data.filter { it.type == 0 }.map { it.id })

        val list = feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        // Adapter positions count header views, so headerLayoutCount is the first wallpaper row:
        // with one header, position 1.
        list.scrollToPosition(feed.adapter.headerLayoutCount)
        // Idling the main looper for a second lets the scroll lay out that row before its view
        // holder is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(feed.adapter.headerLayoutCount)!!.itemView.performClick()
        assertTrue(app.next(main) is DetailActivity)
    }

    @Test
    fun theMeTabsVipCardOpensTheNatureVipPage() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // as Android: only declared screens start
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A local function, so that each call looks the fragment up again and takes only one whose
        // view exists.
        fun mine() = allFragments(main.supportFragmentManager).filterIsInstance<NatureMineFragment>().firstOrNull { it.view != null }
        app.idle { mine() != null }
        // Starts recorded while MainActivity set up are dropped, so the next started activity is
        // the one the VIP click makes.
        shadowOf(main).clearNextStartedActivities()
        val vip = mine()!!.requireView().findViewById<View>(R.id.clMineVip)
        assertTrue(vip.isShown && vip.height > 0)
        vip.performClick()
        assertEquals(NatureGrantVipAct::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLandingTabsPagesComeBackAndListTheirLandingsWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, NatureLandingWallpaperFragment()).commitNow()
        val list = {
            allFragments(screen.get().supportFragmentManager).filterIsInstance<NatureLandingItemFragment>().firstOrNull { it.view != null }
                ?.view?.findViewById<RecyclerView>(R.id.recyclerViewLandingItem)?.adapter
        }
        // More than one item in the landing list is the bar for a listed page, both before and
        // after recreation.
        app.idle(10_000) { (list()?.itemCount ?: 0) > 1 }
        // Android recreates the screen (a configuration change): the pages come back through their no-argument constructor
        screen.recreate()
        app.idle(10_000) { (list()?.itemCount ?: 0) > 1 }
        assertTrue(list()!!.itemCount > 1)
    }

    @Test
    fun aWallpaperTabKeepsOnePagePerCategoryWhenItsViewIsRebuilt() {
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        // withWallpaperType(1) returns the fragment it configures, so it can be added in the same
        // expression.
        val home = NatureHomeFragment().withWallpaperType(1)
        fm.beginTransaction().add(android.R.id.content, home).commitNow()
        val tabs = { home.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount }
        app.idle(10_000) { tabs() > 0 }
        val count = tabs()
        // the view is rebuilt while the fragment stays (as a back stack does): the categories come again
        fm.beginTransaction().detach(home).commitNow()
        fm.beginTransaction().attach(home).commitNow()
        app.idle(10_000) { tabs() > 0 }
        // The tab count after the reattach must equal the one before, and the pager's adapter must
        // hold that same number: one page per category, with none left over from the first view.
        assertEquals(count, tabs())
        assertEquals(count, home.adapter.itemCount)
    }
}

package com.dalritro.pipi.wallpaper.home

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import java.time.Duration
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.act.SuggestAct
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import unnamed.ReporterBase
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The home tab as MainActivity shows it for a user outside the natural flow (the server's main-tab config,
 * which the launch chain stores). The start does not reach MainActivity yet, and MainActivity builds every
 * tab at once (other tabs still fail), so the home tab is hosted alone under the real MainApplication.
 */
/** Every fragment [fm] holds, nested ones included. */
fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** The home tab's first category list, once it shows the server's wallpapers. */
fun AppStart.homeFeed(host: AppCompatActivity): WallpaperListFragment {
    lateinit var feed: WallpaperListFragment
    idle(10_000) {
        allFragments(host.supportFragmentManager).filterIsInstance<WallpaperListFragment>()
            .firstOrNull { it.isResumed && it.tabMode == 0 && it.listAdapter.data.isNotEmpty() }?.also { feed = it } != null
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return feed
}

/** Taps the home feed header's [shortcut] and returns the screen it opens. */
fun AppStart.openFromHomeHeader(host: AppCompatActivity, shortcut: Int): Activity {
    tapHomeHeader(host, shortcut)
    return next(host)
}

/** Taps a shortcut of the home feed's header, which a user sees to tap. */
fun AppStart.tapHomeHeader(host: AppCompatActivity, shortcut: Int) {
    val button = homeFeed(host).requireView().findViewById<RecyclerView>(R.id.listHomeTab).findViewHolderForAdapterPosition(0)!!
        .itemView.findViewById<View>(shortcut)
    assertTrue(button.isShown && button.height > 0)
    button.performClick()
}

fun showHomeTab(): AppCompatActivity {
    AppUserManager.mainTab = MainTabBean().apply { naturalStatus = false }
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commitNow()
    return host
}

/** The home feed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeFeedTest {

    @get:Rule
    val app = AppStart()

    private fun feed(main: AppCompatActivity): WallpaperListFragment? =
        allFragments(main.supportFragmentManager).filterIsInstance<WallpaperListFragment>()
            .firstOrNull { it.category?.defaultShow == true && it.tabMode == 0 && it.isResumed }

    private fun AppCompatActivity.feedItems() = feed(this)?.listAdapter?.data?.filter { it.type == 0 }.orEmpty()

    @Test
    fun homeFeedShowsTheDefaultCategoryAndOpensDetailAndShortcuts() {
        val main = showHomeTab()
        app.idle(10_000) { main.feedItems().isNotEmpty() }
        val feed = feed(main)!!
        assertEquals(6, main.feedItems().size)

        // each header shortcut shows and opens another feature's screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        mapOf(
            R.id.imgHomeAvatar to AvatarAct::class.java, R.id.imgHomeTextLock to TextLockMainActivity::class.java,
            R.id.imgHomeBell to WebViewActivity::class.java, R.id.imgHomeTransparent to TransparentActivity::class.java,
            R.id.imgHomeDecorate to DecorateActivity::class.java, R.id.imgHomePet to PetAct::class.java,
        ).forEach { (shortcut, screen) ->
            app.tapHomeHeader(main, shortcut)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }

        // a wallpaper opens the detail screen on it
        val first = feed.listAdapter.headerLayoutCount
        list.scrollToPosition(first)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
        assertTrue(app.next(main) is DetailActivity)
    }

    /** With ads on, the feed's ad row asks for its slot; with no fill the slot stays hidden and empty beside the wallpapers. */
    @Test
    fun withAdsOnTheFeedsAdRowGetsNoFillAndStaysHiddenBesideTheWallpapers() {
        AdManager.enableAd()
        val main = showHomeTab()
        app.idle(10_000) { main.feedItems().isNotEmpty() }
        val feed = feed(main)!!
        val list = feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        // the ad row is its slot (item_home_tab_list_for_ad's root)
        app.idle(10_000) {
            list.scrollToPosition(feed.listAdapter.headerLayoutCount + feed.listAdapter.data.indexOfFirst { it.type == 9 })
            list.children.any { it.id == R.id.flAd }
        }
        val slot = list.children.first { it.id == R.id.flAd } as FrameLayout
        assertEquals(View.GONE, slot.visibility)
        assertEquals(0, slot.childCount)
        assertEquals(6, main.feedItems().size)
    }

    @Test
    fun theFeedsEndOffersAWallpaperRequestWhichIsSentAndClosesItsPage() {
        val main = showHomeTab()
        val feed = app.homeFeed(main)
        val list = feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        val footer = feed.listAdapter.itemCount - 1
        list.scrollToPosition(footer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(footer)!!.itemView.findViewById<View>(R.id.rlListFootFeedback).performClick()
        val suggest = app.next(main) as SuggestAct

        suggest.findViewById<EditText>(R.id.edtSuggestInput).setText("more night skies")
        suggest.findViewById<View>(R.id.tvSuggestSubmit).performClick()
        app.idle { suggest.isFinishing }
        assertTrue(suggest.isFinishing)
    }

    /** Scrolled more than two screens down, the feed offers its back-to-top, which takes the list back to its top. */
    @Test
    fun theFeedsBackToTopTakesTheListBackToItsTop() {
        val main = showHomeTab()
        val feed = app.homeFeed(main)
        // the server has one page of six: three more pages of them come as later pages would
        val page = ArrayList(feed.listAdapter.data.filter { it.type == 0 })
        repeat(3) { feed.pageIndex = 2; feed.showHomeItems(ArrayList(page)) }
        val list = feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        val top = feed.requireView().findViewById<View>(R.id.imgHomeListTop)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        for (step in 1..40) {
            if (top.visibility == View.VISIBLE || !list.canScrollVertically(1)) break
            list.scrollBy(0, list.height / 2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(list.canScrollVertically(-1))
        assertTrue(top.isShown && top.height > 0)
        top.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertFalse(list.canScrollVertically(-1))
        assertEquals(View.GONE, top.visibility)
    }

    /** A finger drags the top of the feed down by 200dp and lets go. */
    private fun pullDown(feed: WallpaperListFragment) {
        val refresh = feed.requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)
        val down = SystemClock.uptimeMillis()
        val x = refresh.width / 2f
        val density = refresh.resources.displayMetrics.density
        listOf(0f, 20f, 100f, 200f).forEachIndexed { i, dy ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50L, action, x, (50f + dy) * density, 0))
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 200L, MotionEvent.ACTION_UP, x, 250f * density, 0))
    }

    private fun WallpaperListFragment.pulledOffset() = requireView().findViewById<RecyclerView>(R.id.listHomeTab).translationY

    @Test
    fun pullingTheFeedDownFetchesItsFirstPageAgain() {
        val main = showHomeTab()
        val feed = app.homeFeed(main)
        val shown = feed.listAdapter.data.toList()
        pullDown(feed)
        assertTrue(feed.pulledOffset() > 0f)

        // the first page comes again from the server and takes the place of the shown one
        app.idle(10_000) { feed.listAdapter.data.none { item -> shown.any { it === item } } }
        assertEquals(6, main.feedItems().size)
        assertTrue(feed.listAdapter.data.none { item -> shown.any { it === item } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0f, feed.pulledOffset())
    }

    @Test
    fun aRefreshTheServerDoesNotAnswerEndsThePullAndKeepsTheShownWallpapers() {
        val main = showHomeTab()
        val feed = app.homeFeed(main)
        val shown = feed.listAdapter.data.toList()
        app.server.stop()
        pullDown(feed)

        app.idle(10_000) { feed.pulledOffset() == 0f }
        assertEquals(0f, feed.pulledOffset())
        assertEquals(shown.map(System::identityHashCode), feed.listAdapter.data.map(System::identityHashCode))
    }

    @Test
    fun aHomeItemsAnswerWithoutItsListShowsAnEmptyFeed() {
        val main = showHomeTab()
        val feed = app.homeFeed(main)
        // a server that takes each request and answers it with no data
        val bare = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        bare.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { body -> body.write("{\"code\":0}".toByteArray()) } }
        bare.start()
        System.setProperty(ReporterBase.BASE_URL_PROPERTY, "http://localhost:${bare.address.port}/")
        pullDown(feed)

        app.idle(10_000) { feed.listAdapter.data.none { it.type == 0 } }
        bare.stop(0)
        assertTrue(feed.listAdapter.data.none { it.type == 0 })
    }
}

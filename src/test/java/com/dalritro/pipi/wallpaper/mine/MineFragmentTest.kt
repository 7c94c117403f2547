/*
 * Exercises the Mine tab (MineFragment, and NatureMineFragment where named) inside a plain
 * AppCompatActivity. openMineTab adds the tab under android.R.id.content and idles; each test then
 * clicks an entry and follows the started screen through app.next, or reads the lists those
 * screens fill from the test server. Login state is shared through the static
 * AppUserManager.cachedUserProfile, so tests that set it clear it again in a finally block or
 * through the logout they test. EventBus posts and AuthCallback answers are the other routes by
 * which results reach the views.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.nature.NatureGrantVipAct
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import unnamed.AuthCallback
import unnamed.AuthResult
import unnamed.LoginEvent
import unnamed.RecordData
import unnamed.SdkCore
import java.io.File

/**
 * The Mine tab and logging in from it. The tab is hosted directly in a plain
 * activity under the real MainApplication, as MainActivity is not reached from the start yet.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// WeChat's SDK ships without stack map frames: instrumenting it lets the JVM verify it
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.tencent.mm.opensdk"])
class MineFragmentTest {

    @get:Rule
    val app = AppStart()

    /**
     * The default argument lets most tests open MineFragment while others pass NatureMineFragment;
     * commitNow adds the tab synchronously so its views exist when the method returns, and the 500
     * ms idle lets posted work run before the caller looks views up.
     */
    private fun openMineTab(tab: Fragment = MineFragment()): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        app.idle(500)
        return host
    }

    @Test
    fun weChatLoginFailsWithoutWeChatAndAlipaySignInAnswersFailure() {
        // The profile is cleared first, so the tab is in its logged-out state when the name is
        // tapped and the agreement switch rlSwitch is expected to appear.
        AppUserManager.cachedUserProfile = null
        val host = openMineTab()
        host.findViewById<View>(R.id.tvMineName).performClick()
        app.idle(500)
        val agree = host.findViewById<View>(R.id.rlSwitch)
        // isShown together with a positive height checks that the switch is visible and laid out,
        // not merely present in the hierarchy.
        assertTrue(agree.isShown && agree.height > 0)
        agree.performClick() // tick the agreement
        host.findViewById<View>(R.id.vLogin).performClick()
        app.idle(500)

        // vLogin gone from the hierarchy means the login form closed; with no cached profile and
        // an empty name, it closed without logging anyone in.
        assertNull(host.findViewById<View>(R.id.vLogin))
        assertFalse(AppUserManager.hasCachedUserProfile())
        assertEquals("", host.findViewById<TextView>(R.id.tvMineName).text.toString())

        // answer stays null until one of the callback methods runs; the wait ends on the first
        // answer, and the assertion requires the failure branch.
        var answer: String? = null
        SdkCore.showDialogDefault(host, object : AuthCallback {
            override fun onSuccess(result: AuthResult?) {
                answer = "signed in"
            }

            override fun onFailure(message: String?) {
                answer = "failed"
            }
        })
        app.idle(5_000) { answer != null }
        assertEquals("failed", answer)
    }

    /** The avatar comes through the app's ImageLoader (Glide) from the server replacement. */
    @Test
    fun aLoggedInProfileShowsItsNameAndItsAvatarLoadedFromTheServer() {
        // The profile is parsed from JSON: config.prefix becomes the shown name and config.body
        // the avatar URL, which interpolates app.server.baseUrl() so the image request reaches the
        // test server.
        AppUserManager.cachedUserProfile = GsonUtils.fromJson(
            """{"config": {"prefix": "Lin", "body": "${app.server.baseUrl()}img/icon.png"}}""", RecordData::class.java)
        // The finally block resets the static profile even when an assertion fails, so later tests
        // do not start logged in.
        try {
            val host = openMineTab()
            val avatar = host.findViewById<ImageView>(R.id.imgMineHead)
            // The image arrives asynchronously, so the wait polls until the avatar has any
            // drawable; reading it right after openMineTab could see null.
            app.idle(5_000) { avatar.drawable != null }

            assertEquals("Lin", host.findViewById<TextView>(R.id.tvMineName).text.toString())
            assertNotNull(avatar.drawable)
        } finally {
            AppUserManager.cachedUserProfile = null
        }
    }

    @Test
    fun settingsLogOutClearsTheStoredProfile() {
        // An empty RecordData is enough for the settings screen to treat the user as logged in,
        // which is why the quit entry is expected VISIBLE before the logout.
        AppUserManager.cachedUserProfile = RecordData()
        val host = openMineTab()
        val set = host.findViewById<View>(R.id.imgMineSet)
        assertTrue(set.isShown && set.height > 0) // a user can see and tap it
        set.performClick()
        val settings = app.next(host)
        assertTrue(settings is SettingsActivity)

        val quit = settings.findViewById<View>(R.id.tvSettingQuit)
        assertEquals(View.VISIBLE, quit.visibility)
        quit.performClick()
        // Quitting needs a second click, on tvRight, before the profile goes; the profile is
        // checked only after the 500 ms idle lets that confirmation run.
        settings.findViewById<View>(R.id.tvRight).performClick()
        app.idle(500)

        // A logout both nulls the static profile and hides the quit entry on the same
        // SettingsActivity instance.
        assertNull(AppUserManager.cachedUserProfile)
        assertEquals(View.GONE, quit.visibility)
    }

    /** The wallpapers the list of [screen] shows, once its first page has come. */
    private fun listed(screen: android.app.Activity, listId: Int): List<String?> {
        // The adapter is looked up again on each call, so the wait sees whatever adapter the list
        // holds once its page has loaded; items are cast to WallPaperBean, so a list of any other
        // bean would throw here.
        val list = { screen.findViewById<RecyclerView>(listId).adapter as BaseQuickAdapter<*, *> }
        app.idle(5_000) { list().data.isNotEmpty() }
        return list().data.map { (it as WallPaperBean).wallpaperName }
    }

    @Test
    fun favouritesDownloadsAndSetHistoryListTheServersWallpapers() {
        val host = openMineTab()
        // One expected list serves all three screens: favourites, downloads and set history each
        // show the same six names, in the server's order.
        val wallpapers = listOf("Blue lake", "Orange dunes", "Green park", "Purple night", "Red waves", "Yellow dots")
        host.findViewById<View>(R.id.tvMineCollect).performClick()
        // Each click starts a new screen from host, and app.next(host) hands back that screen so
        // its list can be read.
        assertEquals(wallpapers, listed(app.next(host) as WallPaperListActivity, R.id.rcvWallpaperListFrag))

        host.findViewById<View>(R.id.tvMineDownload).performClick()
        assertEquals(wallpapers, listed(app.next(host) as WallPaperListActivity, R.id.rcvWallpaperListFrag))

        val history = host.findViewById<View>(R.id.clMineHistory)
        assertTrue(history.isShown && history.height > 0)
        history.performClick()
        assertEquals(wallpapers, listed(app.next(host) as HasSetHistoryActivity, R.id.rcvWallpaperListFrag))
    }

    @Test
    fun followedTopicsListTheServersTopicGroups() {
        val host = openMineTab()
        host.findViewById<View>(R.id.tvMineAttention).performClick()
        val topics = app.next(host) as MyAttentionSubjectAct
        val list = topics.findViewById<RecyclerView>(R.id.rcvList).adapter as BaseQuickAdapter<*, *>
        app.idle(5_000) { list.data.isNotEmpty() }
        // The names are compared as an ordered list, so the topic groups must come in the server's
        // order.
        assertEquals(listOf("city", "red", "yellow"), list.data.map { (it as TagGroupBean).name })
    }

    /** A later page of followed topics that fails keeps the topics shown and offers a retry. */
    @Test
    fun aFailedLaterPageOfFollowedTopicsKeepsTheShownOnes() {
        // The screen is built directly, without the Mine tab, since only its paging is under test.
        val topics = Robolectric.buildActivity(MyAttentionSubjectAct::class.java).setup().get()
        val rows = topics.findViewById<RecyclerView>(R.id.rcvList)
        val list = rows.adapter as BaseQuickAdapter<*, *>
        app.idle(5_000) { list.data.isNotEmpty() }
        // With the server stopped, the next page request can only fail.
        app.server.stop()
        // The four named rows are set after the server stops, so the rows checked below are known
        // values that did not come from the network.
        topics.showTagGroups(ArrayList(List(4) { TagGroupBean().apply { name = "topic $it" } })) // a full page: the next one is asked for
        // Scrolling to the last row binds it, which is what makes the adapter's load-more module
        // ask for the next page.
        rows.scrollToPosition(list.itemCount - 1)
        app.idle(2_000)
        assertEquals(List(4) { "topic $it" }, list.data.map { (it as TagGroupBean).name })
        // The rows must be unchanged and the load-more module must be in its Fail state, which
        // keeps the footer offering a retry.
        assertEquals(LoadMoreStatus.Fail, list.loadMoreModule.loadMoreStatus)
    }

    /** Android recreates the favourites page (a rotation): each tab keeps its list's keyword and source. */
    @Test
    fun theWallpaperListsTabsKeepTheirKeywordAndSourceWhenRecreated() {
        // recreate() destroys and rebuilds the activity, so the restored tabs must get keyword and
        // sourceType from saved state or arguments, not from fields set before.
        val page = Robolectric.buildActivity(WallPaperListActivity::class.java, Intent().putExtra("", "likes")).setup()
        app.idle(500)
        page.recreate()
        app.idle(500)
        val tabs = page.get().supportFragmentManager.fragments.filterIsInstance<WallpaperList4MineFragment>()
        // Comparing as a set ignores the order of the tabs: two tabs, with source types 0 and 1,
        // both carrying the keyword likes.
        assertEquals(setOf("likes" to 0, "likes" to 1), tabs.map { it.keyword to it.sourceType }.toSet())
    }

    @Test
    fun settingsCleaningTheCacheEmptiesIt() {
        val host = openMineTab()
        // A 2048-byte file in the external cache gives the cleaning something to remove and a
        // nonzero size to show beforehand.
        val cached = File(host.externalCacheDir, "wallpaper.png").apply { writeBytes(ByteArray(2048)) }
        host.findViewById<View>(R.id.imgMineSet).performClick()
        val settings = app.next(host)
        val clean = settings.findViewById<View>(R.id.rlSettingClean)
        assertTrue(clean.isShown && clean.height > 0)
        clean.performClick()
        settings.findViewById<View>(R.id.tvRight).performClick()
        // The wait polls for the file to vanish rather than checking at once after the confirm
        // click.
        app.idle(3_000) { !cached.exists() }

        assertFalse(cached.exists())
        // Only the label's first character is checked, so any text starting with 0 passes,
        // whatever unit follows it.
        app.idle(1_000) { settings.findViewById<TextView>(R.id.tvCleanAbleSize).text.startsWith("0") }
        assertTrue(settings.findViewById<TextView>(R.id.tvCleanAbleSize).text.startsWith("0"))
    }

    @Test
    fun settingsOpensAboutWithTheAppNameAndVersion() {
        val host = openMineTab()
        host.findViewById<View>(R.id.imgMineSet).performClick()
        val settings = app.next(host)
        val entry = settings.findViewById<View>(R.id.rlSettingAbout)
        assertTrue(entry.isShown && entry.height > 0)
        entry.performClick()
        val about = app.next(settings)
        assertTrue(about is AboutAct)

        // The title is compared with the app_name resource read from the same activity, so both
        // come from the same configuration.
        assertEquals(about.getString(R.string.app_name), about.findViewById<TextView>(R.id.tvAboutName).text.toString())
        // the version's label is hidden (blank): the manifest's versionName alone
        assertEquals("1.0", about.findViewById<TextView>(R.id.tvAboutVersion).text.toString())
    }

    /** The VIP banner opens the VIP page of the app's style (nature under the host), as Android would: a declared screen. */
    @Test
    fun theVipBannerOpensTheVipPage() {
        val host = openMineTab()
        shadowOf(host.application).checkActivities(true) // Android refuses a screen the manifest does not declare
        val vip = host.findViewById<View>(R.id.imgVip)
        assertTrue(vip.isShown && vip.height > 0)
        vip.performClick()
        val page = app.next(host) as NatureGrantVipAct
        // productAdapter fills from the server; the first product's showGoodsName is checked, and
        // only opening the page must not grant any VIP.
        app.idle(5_000) { page.productAdapter.data.isNotEmpty() }
        assertEquals("VIP one month", page.productAdapter.data.first().showGoodsName) // the server's products
        assertFalse(AppUserManager.hasAnyVip())
    }

    /** The Mine tab's entries to the desk, the app's switches and the made wallpapers, and the nature-mode tab's settings and switches, show and open their screens. */
    @Test
    fun theMineTabsEntriesShowAndOpenTheirScreens() {
        // Each pair couples a tab with its entries: a view id and the activity class that clicking
        // it should start.
        val entries = listOf(
            MineFragment() to listOf(R.id.imgMineDesk to DeskAct::class.java, R.id.clSwitch to AppSwitchActivity::class.java,
                R.id.clMineMake to MakeHistoryListActivity::class.java),
            NatureMineFragment() to listOf(R.id.clSet to SettingsActivity::class.java, R.id.clSwitch to AppSwitchActivity::class.java))
        for ((tab, screens) in entries) {
            val host = openMineTab(tab)
            shadowOf(host.application).checkActivities(true) // Android refuses a screen the manifest does not declare
            for ((id, screen) in screens) {
                val entry = host.findViewById<View>(id)
                assertTrue(entry.isShown && entry.height > 0)
                entry.performClick()
                // nextStartedActivity removes the start it returns, so after each click only that
                // click's intent is compared, by class name.
                assertEquals(screen.name, shadowOf(host).nextStartedActivity.component!!.className)
            }
        }
    }

    /** The nature-mode Mine tab: a logged-out tap on the head or on the name offers the login. */
    @Test
    fun theNatureMineTabsHeadAndNameOpenTheLogin() {
        val host = openMineTab(NatureMineFragment())
        host.findViewById<View>(R.id.imgMineHead).performClick()
        host.findViewById<View>(R.id.tvMineName).performClick()
        val content = host.findViewById<ViewGroup>(android.R.id.content)
        // Each tap adds its own LoginDialog directly into android.R.id.content, so exactly two
        // such children are expected; a count of one would mean one of the taps did nothing.
        assertEquals(2, (0 until content.childCount).count { content.getChildAt(it) is LoginDialog })
    }

    @Test
    fun bothMineTabsShowALoginAfterTheirViewsAreRebuilt() {
        // Each tab gets a new host activity and is removed at the end, so the two runs share no
        // fragment manager.
        for (mine in listOf(MineFragment(), NatureMineFragment())) {
            val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
            fm.beginTransaction().add(android.R.id.content, mine).commitNow()
            // the view is rebuilt while the fragment stays (as a back stack does)
            fm.beginTransaction().detach(mine).commitNow()
            fm.beginTransaction().attach(mine).commitNow()
            // The LoginEvent is posted after the reattach and must reach the rebuilt view, which
            // requireView() returns below.
            EventBus.getDefault().post(LoginEvent(GsonUtils.fromJson("""{"config":{"prefix":"Ann"}}""", RecordData::class.java), true))
            assertEquals("Ann", mine.requireView().findViewById<TextView>(R.id.tvMineName).text.toString())
            fm.beginTransaction().remove(mine).commitNow()
        }
    }
}

/*
 * Drives wallpaper detail screens from start to finish under Robolectric. Each test reaches a
 * DetailActivity in one of two ways: from a row of the home feed (openDetail) or from an author's
 * picture tab (openStaticDetail). It then taps the page's controls and checks one of three things:
 * which dialogs appear in the window, which intents Android was asked to start, or which files and
 * saved sets exist. The AppStart rule supplies the test server, the idling waits and the hand-off
 * to the next started screen. Clicks are followed by idling the main looper, because dialogs,
 * downloads and RecyclerView binding only advance when it runs.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.all
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.WallpaperSetShadow
import com.dalritro.pipi.wallpaper.author.AuthorPictureFragment
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.MultiWallpaperDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperListAct
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.RedPackageDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import com.dalritro.pipi.wallpaper.home.homeFeed
import com.dalritro.pipi.wallpaper.home.showHomeTab
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.onScreen
import com.google.android.material.tabs.TabLayout
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.RecordData
import java.io.File

/** A wallpaper's detail and setting it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DetailTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule, with
     * its own server, idling helpers and screen hand-off.
     */
    @get:Rule
    val app = AppStart()

    /**
     * Runs after every test, so the system and lock images one test records are not seen by the
     * next.
     */
    @After
    fun naturalFlowAgain() = WallpaperSetShadow.reset()

    /**
     * Opens the detail by tapping the feed row whose wallpaper has the given id. The feed defaults
     * to the home tab's list; a caller passes its own feed when it later reads that list's beans.
     */
    private fun openDetail(wallpaperId: Int, feed: WallpaperListFragment = app.homeFeed(showHomeTab())): DetailActivity {
        // Adapter positions count header views first, so the index in the data is offset by the
        // header count. For example, one header plus the wallpaper third in the data gives
        // position 1 + 2 = 3. If the id is absent, indexOfFirst gives -1, the holder lookup below
        // returns null and !! throws.
        val position = feed.listAdapter.headerLayoutCount + feed.listAdapter.data.indexOfFirst { it.id == wallpaperId }
        val list = feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        // Scrolling only requests a layout; idling the main looper for 100 ms lets the
        // RecyclerView bind the row, so its view holder exists when it is looked up.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The row click starts DetailActivity from the feed's activity; app.next hands back that
        // started screen, which is cast to DetailActivity.
        return app.next(feed.requireActivity()) as DetailActivity
    }

    @Test
    fun theDetailOpensOnTheTappedWallpaperAndItsChargeButtonAsksForTheOverlayPermission() {
        val detail = openDetail(104)
        val pager = detail.findViewById<RecyclerView>(R.id.rvDetail)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The pager is not assumed to start at data index 0: the wallpaper shown is read through
        // the first child's adapter position.
        val page = pager.getChildAt(0)
        val shown = (pager.adapter as BaseDetailAdapter).data[pager.getChildAdapterPosition(page)]
        assertEquals(104, shown.id)

        val charge = page.findViewById<View>(R.id.ivCharge)
        // isShown together with a non-zero height checks that the button is visible and laid out,
        // not merely present in the hierarchy.
        assertTrue(charge.isShown && charge.height > 0)
        charge.performClick()
        app.idle(1_000)
        // without ads (this server turns them off) no ad gate stands before it: the video goes on as the
        // charging animation, which first asks for the overlay permission
        assertNotNull(detail.window.decorView.all().firstOrNull { it is RequestFloatPermissionDialog })
    }

    /** An author's pictures open the static detail, on the first picture. */
    private fun openStaticDetail(): DetailActivity {
        // A bare Activity is enough as the starting point: AuthorUserInfoActivity.start launches
        // from it, and app.next picks up the author screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AuthorUserInfoActivity.start(host, AuthorBean("", "city"))
        val author = app.next(host) as AuthorUserInfoActivity
        // Selecting tab 1 brings in the AuthorPictureFragment that the wait below looks for.
        author.findViewById<TabLayout>(R.id.tbMine).getTabAt(1)!!.select()
        lateinit var pictures: RecyclerView
        // Waits until the picture fragment exists, its list is found and the list holds more than
        // one item. The list is stored in pictures as a side effect, so it can be used after the
        // wait. While any step is still null, the elvis yields 0, and (0 > 1) keeps the wait
        // going.
        app.idle {
            author.supportFragmentManager.fragments.firstOrNull { it.javaClass == AuthorPictureFragment::class.java }?.view
                ?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.also { pictures = it }?.adapter?.itemCount ?: 0 > 1
        }
        // Scrolling to the top and idling for a second lets the first holder bind before it is
        // tapped.
        pictures.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return app.next(author) as DetailActivity
    }

    @Test
    fun aPictureSetAsTheDesktopWallpaperIsDownloadedAndBecomesTheHomeScreensWallpaper() {
        val detail = openStaticDetail()
        // getChildAt(0) is the page on screen; its set button opens a choice of where the picture
        // goes.
        val set = detail.findViewById<RecyclerView>(R.id.rvDetail).getChildAt(0).findViewById<View>(R.id.tvSetWallpaper)
        assertTrue(set.onScreen()) // on screen, below the picture's player
        set.performClick()
        // tvSetDesktop is searched from the decor view because it belongs to a dialog in the
        // window, not to the page.
        detail.window.decorView.findViewById<View>(R.id.tvSetDesktop).performClick()
        // Waits up to five seconds, which covers the download, until an image is recorded for the
        // home screen.
        app.idle(5_000) { WallpaperSetShadow.imageOf(WallpaperManager.FLAG_SYSTEM) != null }
        assertNotNull(WallpaperSetShadow.imageOf(WallpaperManager.FLAG_SYSTEM))
        // Choosing the desktop alone must leave the lock-screen image unset.
        assertNull(WallpaperSetShadow.imageOf(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun aPicturesShareButtonOpensTheShareDialog() {
        val detail = openStaticDetail()
        val share = detail.findViewById<RecyclerView>(R.id.rvDetail).getChildAt(0).findViewById<View>(R.id.ivShare)
        assertTrue(share.isShown && share.height > 0)
        share.performClick()
        // The share dialog is added after the click, so the looper is idled before the window's
        // views are searched.
        app.idle(500)
        assertTrue(detail.window.decorView.all().any { it is ShareDialog })
    }

    @Test
    fun withAdsOnADownloadWaitsForTheSupportAuthorAdWhichClosingOrNoAdLeavesUndoneUnlessTheUserHasVip() {
        val detail = openStaticDetail()
        // Ads are switched on only after the detail is open, so only the download tap meets the ad
        // gate.
        AdManager.enableAd()
        // the detail's VIP retention (on by default in IAA mode) off: the hidden settings share one blank key
        SPUtils.getInstance().put("", 0)
        val download = detail.findViewById<RecyclerView>(R.id.rvDetail).getChildAt(0).findViewById<View>(R.id.ivDownload)
        // Every view in the activity's window, where the dialogs are attached, is searched fresh
        // on each call.
        fun shown() = detail.window.decorView.all()
        fun tapDownload() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100)) // the button takes one tap a second
            download.performClick()
        }

        assertTrue(download.isShown && download.height > 0)
        tapDownload()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the dialog is laid out
        // The first tap opens the support-author dialog. Closing it must not start the download.
        val close = shown().first { it is SupportAuthorDialog }.findViewById<View>(R.id.imgClose)
        assertTrue(close.isShown && close.height > 0)
        close.performClick()
        // A second tap after the close opens the dialog again, this time to try the ad.
        tapDownload()
        // no ad is served here: without the reward nothing is downloaded
        app.idle(500)
        val playAd = shown().first { it is SupportAuthorDialog }.findViewById<View>(R.id.llPlayAd)
        assertTrue(playAd.isShown && playAd.height > 0)
        playAd.performClick()
        app.idle(1_000)
        // After the ad attempt, neither dialog may remain. With no reward, not even the storage
        // permission request, which a started download shows first, appears.
        assertTrue(shown().none { it is SupportAuthorDialog || it is RequestPermissionDialog })

        // The server grants VIP level 1 and the device info is fetched again. The wait ends once
        // the user manager reports VIP.
        app.server.grantVip(1)
        AppUserManager.requestDeviceInfo()
        app.idle(5_000) { AppUserManager.hasVipOne() }
        tapDownload()
        // with VIP the download starts at once; its storage permission (a hidden name) is refused
        app.idle(1_000) { shown().any { it is RequestPermissionDialog } }
        // With VIP, the ad dialog is skipped entirely and only the permission request is on
        // screen.
        assertTrue(shown().none { it is SupportAuthorDialog })
        assertTrue(shown().any { it is RequestPermissionDialog })
    }

    @Test
    fun settingAVideoDownloadsItAndAsksAndroidToRunItInVideoWallpaperService() {
        val detail = openDetail(101)
        val pager = detail.findViewById<RecyclerView>(R.id.rvDetail)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Records which wallpaper the first page shows, so the file check below uses that bean's
        // local path.
        val shown = (pager.adapter as BaseDetailAdapter).data[pager.getChildAdapterPosition(pager.getChildAt(0))]

        val set = pager.getChildAt(0).findViewById<View>(R.id.setWallpaper)
        assertTrue(set.onScreen()) // on screen, below the video's picture and above its text lock
        set.performClick()
        // the live-wallpaper chooser's action and extra key are hidden strings (blank here): it is the screen
        // started without a component, and it names the service
        lateinit var chooser: Intent
        // On each idle pass, drains the intents started for a result. generateSequence stops at
        // the first null, and the chooser is the first intent with no component. The wait ends
        // once it is captured, within five seconds, which also covers the video download.
        app.idle(5_000) {
            generateSequence { shadowOf(detail).nextStartedActivityForResult }.firstOrNull { it.intent.component == null }
                ?.also { chooser = it.intent } != null
        }
        // The video must already be saved at the path the helper derives for this wallpaper when
        // the chooser is asked.
        assertTrue(File(WallPaperModuleHelper.getLocalWallpaperPath(detail, shown)).exists())
        // The component handed to the chooser must be this app's VideoWallpaperService, built with
        // the detail as context.
        assertEquals(ComponentName(detail, VideoWallpaperService::class.java), chooser.getParcelableExtra<ComponentName>(""))

        // the user confirms there: Android makes the service the live wallpaper and returns to the detail
        WallpaperManager.getInstance(detail).setWallpaperComponent(chooser.getParcelableExtra(""))
        // Delivers RESULT_OK for the chooser request, as Android does when the user confirms. The
        // detail then shows its success dialog.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null)
        app.idle(500)
        assertNotNull(detail.window.decorView.all().firstOrNull { it is SettingSuccessfulDialog })
    }

    @Test
    fun collectingAsksALoggedOutUserToLogInAndCountsForALoggedInOne() {
        // The feed is kept so that its own bean for wallpaper 101 can be checked after collecting.
        val feed = app.homeFeed(showHomeTab())
        val detail = openDetail(101, feed)
        val collect = detail.findViewById<RecyclerView>(R.id.rvDetail).getChildAt(0).findViewById<View>(R.id.ivCollect)
        collect.performClick()
        // With no user profile cached, the collect tap opens the login dialog instead of
        // collecting.
        assertNotNull(detail.window.decorView.all().firstOrNull { it is LoginDialog })

        // Setting a cached profile makes the user count as logged in for the second tap.
        AppUserManager.cachedUserProfile = RecordData()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100)) // the button takes one tap a second
        collect.performClick()
        // Collecting updates the feed's own bean for 101. The wait ends when its collectStatus
        // turns true, and its count must then read 4.
        val listed = feed.listAdapter.data.first { it.id == 101 }
        app.idle { listed.collectStatus }
        assertEquals(4, listed.collectNum)
    }

    @Test
    fun aWallpaperPreviewedFromTheSetsMoreListIsAddedToTheSet() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The set screen starts with an empty set, launched from a bare host.
        MulticlassWallpaperAct.start(host, arrayListOf(), PageTag.UNKNOWN)
        val playlist = app.next(host) as MulticlassWallpaperAct
        // tvMore opens the longer list of wallpapers that can join the set.
        playlist.findViewById<View>(R.id.tvMore).performClick()
        val more = app.next(playlist) as MulticlassWallpaperListAct
        val list = more.findViewById<RecyclerView>(R.id.rcvList)
        app.idle { list.childCount > 1 }
        // Item 1 is read from the adapter before the click, so the preview's id can be compared
        // with it.
        val picked = (list.adapter as RecommendWallpaperDialog.Adapter).data[1]
        list.getChildAt(1).performClick()
        val preview = app.next(more) as MultiWallpaperDetailAct
        assertEquals(picked.id, preview.wallPaper?.id)

        val add = preview.findViewById<View>(R.id.tvAdd)
        assertTrue(add.onScreen()) // on screen, below the video's player
        // Adding sends the wallpaper back to the set screen; idling lets the set's list update.
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val set = (playlist.findViewById<RecyclerView>(R.id.rcvList).adapter as BaseQuickAdapter<WallPaperBean, *>).data
        // The set's list also holds placeholder slots flagged isOccupy. Filtering them out must
        // leave exactly the added wallpaper's id.
        assertEquals(listOf(picked.id), set.filter { !it.isOccupy }.map { it.id })
    }

    @Test
    fun aPreviewSentToTheBackgroundStopsPlayingAndPlaysAgainOnReturn() {
        // Only the video URL is set. The bean travels as JSON under the screen's own extra key,
        // which is where the screen reads it.
        val bean = WallPaperBean().apply { videoUrl = app.server.baseUrl() + "img/video.mp4" }
        val intent = Intent(Intent.ACTION_VIEW).putExtra(MultiWallpaperDetailAct.getExtraKey(), GsonUtils.toJson(bean))
        // setup() runs create, start and resume, so the player is expected to be set to play.
        val screen = Robolectric.buildActivity(MultiWallpaperDetailAct::class.java, intent).setup()
        assertTrue(screen.get().exoPlayer.playWhenReady)
        // pause then stop sends the screen to the background, and playWhenReady must turn false.
        screen.pause().stop()
        assertFalse(screen.get().exoPlayer.playWhenReady)
        // restart then resume brings the screen back, and playback must be asked for again.
        screen.restart().resume()
        assertTrue(screen.get().exoPlayer.playWhenReady)
    }

    @Test
    fun usingAnOpenedRedPackageTellsTheCaller() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val told = ArrayList<String>()
        // The callback records only use and close; onOpen is ignored, since opening is the step
        // taken before use.
        val dialog = RedPackageDialog(host, object : RedPackageDialog.Callback2 {
            override fun onOpen() {}
            override fun onUse() { told += "use" }
            override fun close() { told += "close" }
        }, RedPackage())
        // The dialog is shown through DialogFactory as a custom view on the host.
        DialogFactory.Builder(host).asCustom(dialog).show()
        app.idle(300)
        // Opening reveals the use button. Using it must call onUse alone, not close, so the list
        // holds just "use".
        dialog.findViewById<View>(R.id.imgOpen).performClick()
        dialog.findViewById<View>(R.id.tvUse).performClick()
        app.idle(500)
        assertEquals(listOf("use"), told)
    }

    @Test
    fun aPlaylistIsDownloadedAndSetInVideoWallpaperServiceWhereADoubleTapPlaysTheNext() {
        val detail = openDetail(101)
        app.idle(500) // the page settles with its picture loaded
        val multiclass = detail.findViewById<RecyclerView>(R.id.rvDetail).getChildAt(0).findViewById<View>(R.id.ivMulticlass)
        assertTrue(multiclass.isShown && multiclass.height > 0)
        multiclass.performClick()
        // The playlist button starts MulticlassWallpaperAct from the detail, which is already in
        // the set.
        val playlist = app.next(detail) as MulticlassWallpaperAct
        // the empty slot offers the server's wallpapers: a second one joins the set
        playlist.findViewById<RecyclerView>(R.id.rcvList).getChildAt(1).performClick()
        // The recommend dialog lives in the window, so its list is found by searching the decor
        // view.
        val offered = playlist.window.decorView.all().first { it is RecommendWallpaperDialog }.findViewById<RecyclerView>(R.id.rcvList)
        app.idle { offered.childCount > 1 }
        // Picks the first offered wallpaper other than 101, because 101 is already in the set.
        val second = (offered.adapter as RecommendWallpaperDialog.Adapter).data.indexOfFirst { it.id != 101 }
        offered.getChildAt(second).findViewById<View>(R.id.tvAdd).performClick()
        // tvSet opens a confirmation in the window, whose tvApply starts downloading and setting
        // the set.
        playlist.findViewById<View>(R.id.tvSet).performClick()
        playlist.window.decorView.findViewById<View>(R.id.tvApply).performClick()
        // the downloads finish, then the live-wallpaper chooser (a hidden action: the screen started without a
        // component) names the service
        lateinit var chooser: Intent
        // Ten seconds, because both videos must finish downloading before the chooser is started.
        app.idle(10_000) {
            generateSequence { shadowOf(playlist).nextStartedActivityForResult }.firstOrNull { it.intent.component == null }
                ?.also { chooser = it.intent } != null
        }
        assertEquals(ComponentName(playlist, VideoWallpaperService::class.java), chooser.getParcelableExtra<ComponentName>(""))
        // The saved set must hold both wallpapers, each with its file on disk.
        val set = MulticlassWallpaperSetHelper.getSavedWallpaperSet()!!.list
        assertEquals(2, set.size)
        assertTrue(set.all { File(it.localPathBean!!.path).exists() })

        // Android then runs the service's engine on the home screen
        val service = Robolectric.buildService(VideoWallpaperService::class.java).create().get()
        // Builds the service as Android would, then drives its engine by hand with the holder of a
        // plain SurfaceView.
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoEngine
        val surface = SurfaceView(playlist).holder
        engine.onCreate(surface)
        engine.onSurfaceCreated(surface)
        // Idling lets the engine start playing, so the playlist index read next is the one
        // actually shown.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = engine.playlistIndex
        // Two down/up pairs at the same point, at times 0, 60, 120 and 180 ms, form a double tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            engine.onTouchEvent(MotionEvent.obtain(0, i * 60L, action, 100f, 100f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The double tap must advance the playlist index by exactly one.
        assertEquals(shown + 1, engine.playlistIndex)
    }

    /** A tap on the live wallpaper hides the page's controls, so the wallpaper is seen alone; a second tap brings them back. */
    @Test
    fun aTapOnTheWallpaperHidesTheLiveDetailsControlsAndASecondTapShowsThem() {
        val detail = openDetail(101)
        app.idle(500)
        val page = detail.findViewById<RecyclerView>(R.id.rvDetail).getChildAt(0)
        // flRoot is the wallpaper area whose click toggles the page's controls.
        val wallpaper = page.findViewById<View>(R.id.flRoot)
        val set = page.findViewById<View>(R.id.setWallpaper)
        assertTrue(wallpaper.isShown && wallpaper.height > 0)
        // The set button must be on screen before the first tap, so its disappearance comes from
        // the tap.
        assertTrue(set.onScreen())
        wallpaper.performClick()
        app.idle(100)
        // After one tap the set button is off screen; the second tap must bring it back.
        assertFalse(set.onScreen())
        wallpaper.performClick()
        app.idle(100)
        assertTrue(set.onScreen())
    }

    /** A live wallpaper's text lock: its tap turns the page into the lock's panel, whose pattern and set fill the page. */
    @Test
    fun theTextLockTapTurnsTheLiveDetailIntoTheLockPanelWithItsPatternAndSet() {
        val detail = openDetail(101)
        app.idle(500)
        val page = detail.findViewById<RecyclerView>(R.id.rvDetail).getChildAt(0)
        // Looks up the view in this page only, since other pages hold views with the same ids.
        fun onScreen(id: Int) = page.findViewById<View>(id).onScreen()
        assertTrue(onScreen(R.id.setWallpaper))
        assertTrue(onScreen(R.id.ivTextLock))
        page.findViewById<View>(R.id.ivTextLock).performClick()
        app.idle(500)
        // Both the lock's pattern view and its set button must be on screen once the panel
        // replaces the page.
        assertTrue(onScreen(R.id.textLockView))
        assertTrue(onScreen(R.id.tvSet))
        // no app chosen to lock yet: set asks for one
        val toasts = ShadowToast.shownToastCount()
        page.findViewById<View>(R.id.tvSet).performClick()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }
}

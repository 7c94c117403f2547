/*
 * Builds MainActivity under Robolectric and checks tab navigation, the back-press exit dialog, the
 * absence of the debug float view, and the desk banners for plain and VIP devices. It also checks
 * that the new-user gift ad is not requested after its screen is destroyed. AdManager's ad config
 * is process-wide, so tests set it through customerSwitchOn or directly, and reset clears it after
 * every test. The desk banner tests call AppUserManager.requestDeviceInfo to refresh the device
 * state that picks clDesk or clDeskVip, then wait for the chosen view to become visible.
 */
package com.dalritro.pipi.wallpaper.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import android.view.ViewGroup
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource
import unnamed.AppUserManager
import unnamed.TabRepository

/** The main screen, built directly under the real MainApplication (the launch does not reach it yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {

    @get:Rule
    val app = AppStart()

    /**
     * Idles half a second after setup so posted startup work has run before any assertion.
     */
    private fun main(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.idle(500)
        return activity
    }

    /**
     * Clears the global ad config so that a switch turned on in one test does not carry into the
     * next.
     */
    @After
    fun reset() = AdManager.setAdConfig(null)

    /**
     * customerSwitch = 1 turns the desk banner on; withTheCustomerSwitchOffNoDeskBannerShows never
     * calls this and expects no banner.
     */
    private fun customerSwitchOn() = AdManager.setAdConfig(InnerAdConfigBean().apply { customerSwitch = 1 })

    /**
     * Only VISIBLE counts: INVISIBLE and GONE both read as hidden, and the parents' visibility is
     * not considered.
     */
    private fun shown(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun tappingATabShowsItsPage() {
        val activity = main()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The tab count must match the repository's tab list exactly.
        assertEquals(TabRepository.getTabBeans().size, tabs.tabCount)
        // each tab is labelled, and no two alike (the placeholder icons are all the same)
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.main_tv_item_name).text.toString() }
        assertTrue(labels.none { it.isBlank() })
        assertEquals(labels.size, labels.toSet().size)
        // Tab 3 needs at least four tabs, and both the pager and the static currentTabIndex must
        // follow the click.
        tabs.getTabAt(3)!!.view.performClick()
        app.idle(300)
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals(3, MainActivity.currentTabIndex)
    }

    @Test
    fun backShowsTheExitDialogWhichCancelCloses() {
        val activity = main()
        activity.onBackPressed()
        app.idle(300)
        val decor = activity.window.decorView
        assertNotNull(decor.findViewById<View>(R.id.tvExit))
        decor.findViewById<View>(R.id.tvCancel).performClick()
        app.idle(300)
        // tvExit being absent from the decor shows the dialog was dismissed, while the activity
        // stays alive.
        assertNull(decor.findViewById<View>(R.id.tvExit))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun outsideTestModeFocusShowsNoDebugFloatView() {
        val activity = main()
        // Focus gain is where the debug float view would appear, and only the decor view's direct
        // children are checked.
        activity.onWindowFocusChanged(true)
        app.idle(300)
        val decor = activity.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).none { decor.getChildAt(it) is SqWindowManagerFloatView })
    }

    @Test
    fun aDeviceWithoutVipSeesTheDeskBannerUntilItIsClosed() {
        val activity = main()
        customerSwitchOn()
        // The ad config is set after the activity is built, so device info is requested again for
        // the banner to reflect it.
        AppUserManager.requestDeviceInfo()
        app.idle(5_000) { shown(activity, R.id.clDesk) }
        assertTrue(shown(activity, R.id.clDesk))
        assertFalse(shown(activity, R.id.clDeskVip))
        // Closing and then refreshing the device info checks that the close holds across a
        // refresh.
        activity.findViewById<View>(R.id.imgDeskClose).performClick()
        AppUserManager.requestDeviceInfo()
        app.idle(1_500)
        assertFalse(shown(activity, R.id.clDesk))
    }

    @Test
    fun withTheCustomerSwitchOffNoDeskBannerShows() {
        val activity = main()
        AppUserManager.requestDeviceInfo()
        app.idle(1_500)
        assertFalse(shown(activity, R.id.clDesk) || shown(activity, R.id.clDeskVip))
    }

    @Test
    fun aVipDeviceSeesTheVipDeskBanner() {
        // VIP is granted on the server before the activity is built, so the first device info
        // already carries it.
        app.server.grantVip(1)
        customerSwitchOn()
        val activity = main()
        AppUserManager.requestDeviceInfo()
        app.idle(5_000) { shown(activity, R.id.clDeskVip) }
        assertTrue(shown(activity, R.id.clDeskVip))
        assertFalse(shown(activity, R.id.clDesk))
        val banner = activity.findViewById<View>(R.id.imgDesk4Vip) // the banner's image, which opens the desk
        app.idle(1_000) { banner.height > 0 } // laid out on the next frame
        // The banner must be both shown and given a height, not merely marked visible.
        assertTrue(banner.isShown && banner.height > 0)
    }

    @Test
    fun theNewUserGiftsTimedAdIsNotAskedForOnceItsDialogHasGoneWithItsScreen() {
        // newUserGiftShowAdTime = 1 times the ad at one second, which the 1.5-second idle below
        // passes.
        AdManager.setAdConfig(InnerAdConfigBean().apply { newUserGiftShowAdTime = 1 })
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        NewUserGiftManage.showNewUserGiftDialog(host.get(), TriggerSource.NewUserHome)
        host.destroy() // the gift dialog goes with its screen
        // The baseline toast count is taken after the destroy, so any "no ad" notice raised later
        // would increase it.
        val toasts = ShadowToast.shownToastCount()
        app.idle(1_500) // past the ad's second
        assertEquals(toasts, ShadowToast.shownToastCount()) // no "no ad" notice for an ad asked for after the dialog
    }
}

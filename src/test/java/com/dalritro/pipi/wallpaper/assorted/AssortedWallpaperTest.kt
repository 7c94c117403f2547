package com.dalritro.pipi.wallpaper.assorted

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.all
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconAndWidgetDialog
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.LauncherPresenter
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppUserManager
import java.time.Duration

/**
 * Reusing a video just set: the assorted page, opened as the set-success step opens it
 * (AssortedWallpaperActivity.launch with the wallpaper set), offers it as theme, charging animation or decoration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AssortedWallpaperTest {

    @get:Rule
    val app = AppStart()

    private fun Activity.asksForOverlay() = window.decorView.all().any { it is RequestFloatPermissionDialog }

    @Test
    fun reusingAsChargingAnimationWaitsForAnAdUnlessTheUserHasVipOne() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AssortedWallpaperActivity.launch(host, WallPaperBean().apply { id = 101 })
        val assorted = app.next(host) as AssortedWallpaperActivity
        // swipe to the charging animation
        assorted.findViewById<RecyclerView>(R.id.videoRecyclerView).smoothScrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // without VIP an ad comes first; none is served here, so nothing is applied
        assorted.findViewById<View>(R.id.setup).performClick()
        app.idle(1_000)
        assertFalse(assorted.asksForOverlay())

        app.server.grantVip(1)
        AppUserManager.requestDeviceInfo()
        app.idle(5_000) { AppUserManager.hasVipOne() }
        assorted.findViewById<View>(R.id.setup).performClick()
        app.idle(500)
        // the charging overlay first asks for the overlay permission
        assertTrue(assorted.asksForOverlay())
    }

    @Test
    fun launchedWithoutAWallpaperItOpensNothing() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AssortedWallpaperActivity.launch(host, null)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theThemeStepOffersTheThemeTheAppConfigNames() {
        // the launch's config step (the launch itself stops earlier: see README)
        LauncherPresenter(Robolectric.buildActivity(MyLauncherActivity::class.java).get()).requestAppConfig()
        app.idle(5_000) { AdManager.getAdConfig() != null }
        app.server.grantVip(1)
        AppUserManager.requestDeviceInfo()
        app.idle(5_000) { AppUserManager.hasVipOne() }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AssortedWallpaperActivity.launch(host, WallPaperBean().apply { id = 101 })
        val assorted = app.next(host) as AssortedWallpaperActivity
        assorted.findViewById<View>(R.id.setup).performClick() // the first item: the theme
        app.idle(1_000)
        val dialog = assorted.window.decorView.all().filterIsInstance<AssortedThemeSetIconAndWidgetDialog>().single()
        assertEquals(201, dialog.themeBean.id)
    }
}

package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Text lock (job 1 of the system part); its list is built directly (MainActivity is not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextLockTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun choosingATextLockWallpaperOpensItsDetailToSetTheLock() {
        val list = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.textLockRecycler)
        app.idle { recycler.childCount > 0 }
        recycler.getChildAt(0).performClick()
        assertTrue(app.next(list) is DetailActivity)
    }

    private fun lockViewWithApps(): LockView {
        val host = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        TextLockManager.setAppList(arrayListOf(AppInfoBean(packageName = "com.example.chat")))
        val lock = LockView(host).setActivity(host)
        host.setContentView(lock)
        app.idle(500)
        return lock
    }

    @Test
    fun settingTheLockWithAdsOnAndNoVipWaitsForTheReward() {
        AdManager.enableAd()
        val lock = lockViewWithApps()
        lock.findViewById<View>(R.id.tvSet).performClick()
        app.idle(500)
        assertEquals(LockViewMode.INPUT_TEXT, lock.findViewById<TextLockerView>(R.id.textLockView).curMode)
        val content = lock.rootView.findViewById<ViewGroup>(android.R.id.content)
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is SupportAuthorDialog })
    }

    @Test
    fun settingTheLockWithoutChosenAppsIsRefusedAndWithAppsAndNoAdsGoesOnToDrawingThePattern() {
        val lock = lockViewWithApps()
        val mode = { lock.findViewById<TextLockerView>(R.id.textLockView).curMode }
        TextLockManager.setAppList(arrayListOf())
        val toasts = ShadowToast.shownToastCount()
        lock.findViewById<View>(R.id.tvSet).performClick()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(LockViewMode.INPUT_TEXT, mode())
        TextLockManager.setAppList(arrayListOf(AppInfoBean(packageName = "com.example.chat")))
        lock.findViewById<View>(R.id.tvSet).performClick()
        assertEquals(LockViewMode.DRAW_LINE, mode())
    }
}

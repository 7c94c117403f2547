package com.dalritro.pipi.wallpaper.desktop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.onScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings

/** Dynamic island; its screen is built directly (MainActivity is not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DesktopIslandTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theIslandScreenShowsAndHidesItsFunctionSettings() {
        val island = Robolectric.buildActivity(DesktopIslandMainActivity::class.java).setup().get()
        app.idle(1_000)
        val functions = island.findViewById<View>(R.id.functionViewLayout)
        val hide = island.findViewById<View>(R.id.islandFunctionHide)
        assertTrue(hide.onScreen()) // on screen, below the repair entry
        island.findViewById<CheckBox>(R.id.islandFunctionHide).isChecked = true
        assertEquals(View.VISIBLE, functions.visibility)
        island.findViewById<CheckBox>(R.id.islandFunctionHide).isChecked = false
        assertEquals(View.GONE, functions.visibility)
    }

    @Test
    fun theIslandIsTurnedOnOnlyWithTheOverlayAndAccessibilityPermissions() {
        val island = Robolectric.buildActivity(DesktopIslandMainActivity::class.java).setup().get()
        app.idle(1_000)
        // the free default island: the permissions it needs are asked first
        island.findViewById<View>(R.id.abIsland).performClick()
        app.idle(500)
        val content = island.findViewById<ViewGroup>(android.R.id.content)
        val dialog = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<DesktopIslandPermissionDialog>().single()
        val next = dialog.findViewById<View>(R.id.next)
        assertTrue(next.onScreen()) // on screen, below the dialog's close
        next.performClick()
        assertFalse(DesktopIslandManager.isIslandEnabled())
        // with the overlay allowed it still stays off: the accessibility settings are read under hidden
        // (blank) names, one name for both the on flag and the service list (the first failure on this path)
        ShadowSettings.setCanDrawOverlays(true)
        dialog.findViewById<View>(R.id.next).performClick()
        assertFalse(DesktopIslandManager.isIslandEnabled())
        assertEquals(View.GONE, island.findViewById<View>(R.id.tvCloseIsland).visibility)
    }

    @Test
    fun theIslandsTimerUpdatesItsDateOnTheMainThread() {
        val island = DesktopIslandManager.createFloatBackgroundView(RuntimeEnvironment.getApplication())
        var updatedOn: Thread? = null
        island.findViewById<TextView>(R.id.tvDate).doAfterTextChanged { updatedOn = Thread.currentThread() }
        DesktopIslandManager.initIsland(RuntimeEnvironment.getApplication())
        app.idle(12_000) { updatedOn != null } // the timer's first tick comes after ten seconds
        DesktopIslandManager.timer?.cancel()
        assertEquals(Looper.getMainLooper().thread, updatedOn)
    }
}

package com.dalritro.pipi.wallpaper.desktop

import android.view.View
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Dynamic island (job 4 of the system part); its screen is built directly (MainActivity is not reached yet). */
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
        island.findViewById<CheckBox>(R.id.islandFunctionHide).isChecked = true
        assertEquals(View.VISIBLE, functions.visibility)
        island.findViewById<CheckBox>(R.id.islandFunctionHide).isChecked = false
        assertEquals(View.GONE, functions.visibility)
    }
}

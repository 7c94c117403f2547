package com.dalritro.pipi.wallpaper.charge

import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Charging animation: chosen as the wallpaper detail's "set as charging"
 * does it (ChargeManager.applyWallpaper from the screen), on a screen built directly.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChargeTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun choosingTheChargingAnimationBindsItsService() {
        val screen = Robolectric.buildActivity(ChargeAnimActivity::class.java).setup().get()
        ChargeManager.applyWallpaper(screen, WallPaperBean())
        app.idle(500)
        assertNotNull(ChargeManager.getBinderRef()?.get())
    }
}

/*
 * Launches the app, declines the privacy agreement, and prints and screenshots the screen reached.
 * It then checks that this screen is the guest-mode wallpaper list.
 */
package com.dalritro.pipi.wallpaper

import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The program's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramStartTest {

    /**
     * Starts a fresh local server before the test and clears stored state after it.
     */
    @get:Rule
    val app = AppStart()

    /** README's start command: prints the screen reached and writes target/start.png. */
    @Test
    fun decliningTheAgreementOpensGuestMode() {
        val screen = app.launch(accept = false)
        println("Screen reached: ${screen.javaClass.name}")
        // The path is relative to the working directory; its folder is created if needed.
        app.screenshot(screen, File("target/start.png"))
        assertTrue(screen is GuestModeWallpaperListAct)
    }
}

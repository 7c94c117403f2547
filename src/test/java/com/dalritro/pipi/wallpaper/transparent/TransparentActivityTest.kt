/*
 * Builds TransparentActivity directly and checks two things. First, without VIP, its visible setup
 * button must start a screen named by class rather than a live-wallpaper chooser launch, which
 * carries a ComponentName extra. Second, the camera wallpaper engine's render thread must end
 * together with its surface.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.view.View
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.renderThreadEndsWithSurface
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Transparent camera wallpaper: the screen built directly, as MainActivity is not reached yet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TransparentActivityTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun withoutVipSettingOpensTheVipPageNotTheWallpaperChooser() {
        val act = Robolectric.buildActivity(TransparentActivity::class.java).setup().get()
        val setup = act.findViewById<View>(R.id.transparent_screen_setup)
        assertTrue(setup.isShown && setup.height > 0)
        setup.performClick()
        app.idle(500)
        // nextStartedActivity is null when nothing was started, which the next assertion rejects.
        val started = shadowOf(act).nextStartedActivity
        assertNotNull(started)
        // A class name on the component marks an explicit launch of an app screen rather than an
        // implicit action.
        assertFalse(started.component?.className == null)
        // Any extra holding a ComponentName fails the test. When there are no extras, the elvis
        // operator yields false, which passes.
        assertFalse(started.extras?.keySet()?.any { started.extras!!.get(it) is android.content.ComponentName } ?: false)
    }

    @Test
    fun theCameraWallpapersRenderThreadEndsWithItsSurface() {
        // glView is the name of the engine field that the helper is pointed at.
        assertTrue(renderThreadEndsWithSurface(Robolectric.setupService(TransparentWallpaperService2::class.java).onCreateEngine(), "glView"))
    }
}

package com.dalritro.pipi.wallpaper.widget_new.act

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Wooden-fish tapping, opened as the wooden-fish widget's tap opens it
 * (WoodenFishTappingAct.createIntent); built directly, MainActivity is not reached from the start yet.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WoodenFishTappingActTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun eachTapOnTheFishSendsAWaveAndTheMeritText() {
        val intent = WoodenFishTappingAct.createIntent(
            RuntimeEnvironment.getApplication(), WidgetType.Creativity_WoodenFish_22.code,
            WoodenFishSound.Crisp.soundName, "merit +1"
        )
        val act = Robolectric.buildActivity(WoodenFishTappingAct::class.java, intent).setup().get()
        val fish = act.findViewById<FrameLayout>(R.id.flWoodenFish)
        assertTrue(fish.isShown && fish.height > 0) // a user can see and tap it
        fish.performClick()
        fish.performClick()
        val texts = act.findViewById<FrameLayout>(R.id.flWoodenFishText)
        assertEquals(2, act.findViewById<FrameLayout>(R.id.flWavesContainer).childCount)
        assertEquals(2, texts.childCount)
        assertEquals("merit +1", (texts.getChildAt(0) as android.widget.TextView).text.toString())
        // the wave and the text go once their animation ends
        app.idle(1_000)
        assertEquals(0, act.findViewById<FrameLayout>(R.id.flWavesContainer).childCount)
    }
}

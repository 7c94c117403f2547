package com.dalritro.pipi.wallpaper.pet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.all
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileNotFoundException

/** Desktop pet; its list is built directly, as the home header opens it (MainActivity is not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PetTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun choosingAPetOpensItsDetailWhichDownloadsItsAnimationAndThenAddsIt() {
        val list = Robolectric.buildActivity(PetAct::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.petList)
        app.idle { recycler.childCount > 0 }
        assertEquals(3, recycler.childCount)
        recycler.getChildAt(0).performClick()
        app.idle { shadowOf(list).peekNextStartedActivity() != null }
        val opened = Robolectric.buildActivity(PetDetailAct::class.java, shadowOf(list).nextStartedActivity)
        // the pet's animation archive downloads and unpacks into its folder; the animation files' names are hidden
        // (blank), so the pet view opens that folder as its animation: the first failure on this path
        assertThrows(FileNotFoundException::class.java) {
            opened.setup()
            app.idle(5_000)
        }
        val detail = opened.get()
        assertEquals("301", PetDetailAct.currentPet?.id)

        // the loaded pet's open button adds it, first asking for the overlay permission
        detail.findViewById<View>(R.id.tvOpenPet).performClick()
        app.idle(500)
        assertTrue(detail.window.decorView.all().any { it is RequestFloatPermissionDialog })
    }
}

package com.dalritro.pipi.wallpaper.pet

import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Desktop pet (job 5 of the system part); its list is built directly, as the home header opens it (MainActivity is not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PetTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun choosingAPetOpensItsDetail() {
        val list = Robolectric.buildActivity(PetAct::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.petList)
        app.idle { recycler.childCount > 0 }
        assertEquals(3, recycler.childCount)
        recycler.getChildAt(1).performClick()
        assertTrue(app.next(list) is PetDetailAct)
        assertEquals("302", PetDetailAct.currentPet?.id)
    }
}

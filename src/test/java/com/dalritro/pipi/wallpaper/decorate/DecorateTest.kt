package com.dalritro.pipi.wallpaper.decorate

import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Decoration overlay (job 3 of the system part); its list is built directly (MainActivity is not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DecorateTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun choosingADecorationOpensItsPreview() {
        val list = Robolectric.buildActivity(DecorateActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.listHomeTab)
        app.idle { recycler.childCount > 0 }
        recycler.getChildAt(0).performClick()
        assertTrue(app.next(list) is DecorateDetailActivity)
    }
}

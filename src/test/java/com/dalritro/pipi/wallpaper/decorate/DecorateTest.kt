/*
 * Covers two decoration screens, each built directly. In the first test, tapping the first
 * decoration opens DecorateDetailActivity. There the set button must be on screen, and choosing
 * the rbQq radio must swap the preview image. In the second test, the charging switch is turned on
 * first. Turning it off opens a HintDialog: the left button keeps charging on, and only the right
 * button turns it off, both in the switch and in ChargeManager.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.onScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Decoration overlay; its list is built directly (MainActivity is not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DecorateTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun choosingADecorationOpensItsPreviewWhereChoosingQqShowsItsLook() {
        val list = Robolectric.buildActivity(DecorateActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.listHomeTab)
        // The rows arrive asynchronously, so the first child exists only after the list is filled.
        app.idle { recycler.childCount > 0 }
        recycler.getChildAt(0).performClick()
        val preview = app.next(list)
        assertTrue(preview is DecorateDetailActivity)
        val set = preview.findViewById<View>(R.id.tvSet)
        assertTrue(set.onScreen()) // on screen, below the preview's player
        // choosing QQ shows the QQ preview
        val shown = preview.findViewById<ImageView>(R.id.imgPreView)
        preview.findViewById<RadioButton>(R.id.rbQq).performClick()
        // Two loads of the same resource give different drawable objects but share a constant
        // state, so comparing constantState tells whether the QQ preview image is the one shown.
        assertTrue(shown.drawable.constantState == preview.getDrawable(R.mipmap.bg_decorate_pre_qq)!!.constantState)
    }

    @Test
    fun turningTheChargingAnimationOffAsksFirstAndOnlyConfirmTurnsItOff() {
        val switches = Robolectric.buildActivity(AppSwitchActivity::class.java).setup().get()
        app.idle(300)
        val charge = switches.findViewById<SelectTextView>(R.id.cbCharge)
        // Whatever state is stored from before, the switch is turned on first, so the off path can
        // be tested.
        if (!charge.isChecked()) charge.performClick()
        assertTrue(ChargeManager.isChargingEnabled())
        val content = switches.findViewById<ViewGroup>(android.R.id.content)
        // Gives the newest HintDialog added to the content frame, or null when none is shown.
        fun hint() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<HintDialog>().lastOrNull()
        charge.performClick()
        app.idle(300)
        // tvLeft declines the prompt. Both the switch and ChargeManager must stay on.
        hint()!!.findViewById<View>(R.id.tvLeft).performClick()
        app.idle(300)
        assertTrue(charge.isChecked() && ChargeManager.isChargingEnabled())
        charge.performClick()
        app.idle(300)
        // After a decline, a new tap asks again instead of turning charging off silently.
        assertNotNull(hint())
        hint()!!.findViewById<View>(R.id.tvRight).performClick()
        app.idle(300)
        // Only confirming with tvRight clears both the switch's checked state and the charging
        // setting.
        assertFalse(charge.isChecked() || ChargeManager.isChargingEnabled())
    }
}

/*
 * Opens AirpodsMainAct through its launchWithTitle intent, waits for its two styles, picks one and
 * taps the settings button. openWithStyle lays the style list out by hand at 1080 by 400, so the
 * chosen view holder exists to be clicked. Style 0 leads to AirpodsPermissionDialog, whose setting
 * tap, with overlay permission granted, saves the config with the given code and starts
 * AirpodsService. Style 1, without VIP, opens GrantVipAct and saves nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.dialog.AirpodsPermissionDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings

/**
 * The AirPods-style pop-up: the earphone card of the widget catalogue opens
 * AirpodsMainAct (launchWithTitle, as WidgetCategoryFragment opens it; built directly, MainActivity is
 * not reached from the start yet), its styles come from the server replacement's catalogue.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AirpodsMainActTest {

    @get:Rule
    val app = AppStart()

    private fun openWithStyle(position: Int): AirpodsMainAct {
        val catalogue = Robolectric.buildActivity(Activity::class.java).setup().get()
        AirpodsMainAct.launchWithTitle(catalogue, "Earphones", "Xiao")
        // launchWithTitle only starts an activity from the catalogue; its recorded intent is
        // replayed to build AirpodsMainAct with the same extras.
        val intent = shadowOf(catalogue).nextStartedActivity
        val act = Robolectric.buildActivity(AirpodsMainAct::class.java, intent).setup().get()
        val styles = act.findViewById<RecyclerView>(R.id.rvStyle)
        // The catalogue answered in tests has exactly two styles, so positions 0 and 1 are the
        // only ones to pick.
        app.idle { styles.adapter!!.itemCount == 2 }
        assertEquals(2, styles.adapter!!.itemCount)
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // The list has no sized parent, so it is measured and laid out exactly; without that,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        styles.scrollToPosition(position)
        styles.measure(exactly(1080), exactly(400)); styles.layout(0, 0, 1080, 400)
        styles.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        act.findViewById<AddWidgetButton>(R.id.abSetting).performClick()
        app.idle(500)
        return act
    }

    private fun permissionDialog(act: AirpodsMainAct): AirpodsPermissionDialog? {
        // The dialog is attached as a child of the content view, so the first matching child is
        // the dialog, and null means none was shown.
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<AirpodsPermissionDialog>().firstOrNull()
    }

    @Test
    fun settingAnAdUnlockedStyleSavesItAndStartsTheEarphoneService() {
        val act = openWithStyle(0)
        // the reward ad answers "no ad" here: the code then goes on as after the ad
        val dialog = permissionDialog(act)!!
        // Overlay permission is granted just before the tap, so the dialog goes on to save the
        // config and start the service.
        ShadowSettings.setCanDrawOverlays(true)
        dialog.findViewById<AddWidgetButton>(R.id.abSetting).performClick()
        assertTrue(AirpodsManager.getInstance().hasConfig())
        // The saved widget code equals the third launchWithTitle argument, Xiao.
        assertEquals("Xiao", AirpodsManager.getInstance().loadConfig().widgetCode)
        assertEquals(AirpodsService::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
    }

    @Test
    fun aVipStyleWithoutVipOpensTheVipPageAndSavesNothing() {
        val act = openWithStyle(1)
        // For style 1 no permission dialog appears; the started activity's class name ends in
        // GrantVipAct instead.
        assertEquals(null, permissionDialog(act))
        assertTrue(shadowOf(act).nextStartedActivity.component!!.className.endsWith("GrantVipAct"))
        assertFalse(AirpodsManager.getInstance().hasConfig())
    }
}

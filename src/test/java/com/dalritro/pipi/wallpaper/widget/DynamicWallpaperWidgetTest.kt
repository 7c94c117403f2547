/*
 * Tests the dynamic-wallpaper widget. Placed through the shadow AppWidgetManager, it renders the
 * week card, and a tap on its root opens MyLauncherActivity. Added through WidgetPopHelper's
 * offer, it is pinned only once the device reports a ROM that the code accepts.
 * addFromTheLaunchOffer shows the offer on a bare activity, finds the AddDynamicWidgetDialog among
 * the content's children and taps add. RomUtils caches the ROM it detects, so its static field is
 * cleared before each read and again in finally.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.RomUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers

/**
 * The dynamic-wallpaper widget, placed from the launcher's widget list or
 * added from the offer the launch shows; the offer asks the launcher to pin it only on the ROMs the code names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DynamicWallpaperWidgetTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aPlacedDynamicWallpaperWidgetShowsTheWeekCardWhoseTapOpensTheApp() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // createWidget binds a new id to the provider with the given layout; after idling,
        // getViewFor returns the views the provider applied.
        val id = widgets.createWidget(AppWidgetDynamicWallpaper::class.java, R.layout.new_widget_default_4_2)
        app.idle(500)
        val view = widgets.getViewFor(id)
        assertNotNull(view.findViewById<View>(R.id.tvWeekDay))
        view.findViewById<View>(R.id.rootView).performClick()
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    /** The launch's offer of the widget (WidgetPopHelper, as LauncherPresenter shows it), answered with "add". */
    private fun addFromTheLaunchOffer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WidgetPopHelper.show(activity)
        app.idle(300)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // single() fails the test if the offer is absent or added more than once.
        val offer = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<AddDynamicWidgetDialog>().single()
        offer.findViewById<View>(R.id.tvAdd).performClick()
        app.idle(300)
    }

    @Test
    fun theLaunchOfferPinsTheWidgetOnlyOnTheNamedRomsAndTheLaunchersAnswerGoesToTheAddReceiver() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = AppWidgetManager.getInstance(context)
        // Pin requests are reported as supported, so only the ROM check can stop the pin.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        val provider = ComponentName(context, AppWidgetDynamicWallpaper::class.java)
        // RomUtils keeps the phone it saw first: each phone here is read anew, and the next test's too
        val readRomAnew = { ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null) }
        try {
            // With Robolectric's default build values, the offer pins nothing and zero ids exist.
            readRomAnew()
            addFromTheLaunchOffer()
            assertEquals(0, widgets.getAppWidgetIds(provider).size)

            // With brand and manufacturer set to HUAWEI, the same offer pins exactly one widget.
            ShadowBuild.setBrand("HUAWEI"); ShadowBuild.setManufacturer("HUAWEI")
            readRomAnew()
            addFromTheLaunchOffer()
            assertEquals(1, widgets.getAppWidgetIds(provider).size)
            // The last broadcast is the pin callback. It must target AddWidgetReceiver with the
            // PUSH request code, and 0 is the value read when the extra is absent.
            val answer = shadowOf(context).broadcastIntents.last()
            assertEquals(AddWidgetReceiver::class.java.name, answer.component!!.className)
            assertEquals(AddWidgetRequestCode.PUSH.code, answer.getIntExtra(AddWidgetReceiver.EXTRA_REQUEST_CODE, 0))
        } finally {
            readRomAnew()
        }
    }
}

/*
 * Tests the points-exchange helpers over a bare AppCompatActivity. ExchangeHelper.showDialog puts
 * a dialog into that activity, whose exchange button must start a VIEW intent and close the
 * dialog. ExchangeHelper.show on a fresh ImageView must leave it GONE while the partner app is not
 * installed.
 */
package com.dalritro.pipi.wallpaper.mission

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ExchangeHelper

/** Points exchange: its dialog over a plain activity (the detail pages open it, not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MoveIntegralDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun exchangingHandsOverToThePartnerPageAndClosesTheDialog() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ExchangeHelper.showDialog(host)
        app.idle(300)

        host.findViewById<View>(R.id.exchange).performClick()

        // The started intent is read from the application's shadow, and only its action is
        // checked, not the target it points to.
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.application).nextStartedActivity.action)
        // A null lookup means the dialog's views are gone from the activity.
        assertNull(host.findViewById<View>(R.id.exchange))
    }

    @Test
    fun theEntranceStaysHiddenWhileThePartnerAppIsNotInstalled() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val entrance = ImageView(host)
        ExchangeHelper.show(entrance)
        assertEquals(View.GONE, entrance.visibility)
    }
}

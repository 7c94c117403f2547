/*
 * Hosts GravityWallpaperFragment alone in a plain AppCompatActivity and taps its first wallpaper.
 * It then builds GravityPreviewActivity from the intent the host started. The preview's set button
 * must send Android's live-wallpaper chooser action naming GravityWallpaperService. Idling further
 * after that must throw.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.app.WallpaperManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Gravity (3D) wallpapers: the interactive tab's gravity page, hosted alone (MainActivity is not reached). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GravityTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aGravityWallpaperIsPreviewedAndSetThroughTheLiveWallpaperChooser() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its list exists for the lookup on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, GravityWallpaperFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView4D)
        // Waits up to ten seconds for the served gravity wallpapers to fill the adapter.
        app.idle(10_000) { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        // measure(0, 0) passes UNSPECIFIED specs. Laying the list out at 720 by 1280 pixels, the
        // 360 by 640 dp screen at xhdpi's factor of 2, lets it create the first row's holder.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits until the tap has started an activity, then builds the preview from that same
        // intent, so it receives the extras the list sent.
        app.idle { shadowOf(host).peekNextStartedActivity() != null }
        val preview = Robolectric.buildActivity(GravityPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Idling binds the preview's first page before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val page = preview.findViewById<RecyclerView>(R.id.rvGravityPreview).findViewHolderForAdapterPosition(0)!!.itemView
        // the wallpaper's layers are on their way (the live preview comes when they are in)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rlProgress).visibility)
        page.findViewById<View>(R.id.tvSetWallpaper).performClick()
        // The chooser is read right after the click, before any further idling.
        val chooser = shadowOf(preview).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(preview.application, GravityWallpaperService::class.java),
            chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))

        // once the layers are in, the live preview asks for its sensor service under a hidden (blank) name: the first failure on this path
        assertThrows(NullPointerException::class.java) { app.idle(10_000) }
    }
}

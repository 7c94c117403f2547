package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.opengl.GLSurfaceView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.touchWhileRenderThreadIsBusy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Touch wallpapers: the interactive tab's touch page, hosted alone (MainActivity is not reached). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TouchWallpaperTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theTouchListOpensATouchWallpapersDetail() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TouchWallpaperListFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rcvList)
        val items = { (list.adapter as? BaseQuickAdapter<*, *>)?.data.orEmpty() }
        app.idle(10_000) { items().isNotEmpty() }
        assertTrue(items().all { it is TouchWallpaperBean })
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = app.next(host) as TouchWallpaperDetailAct
        // the launch puts the wallpaper and the "check more" flag under one hidden (blank) key: the flag
        // replaces the wallpaper, so the detail has none to preview or set (the first failure on this path)
        assertNull(detail.bean)
    }

    @Test
    fun aFingerOnTheHomeScreenReachesTheTouchWallpaperWhereItTouched() {
        val engine = Robolectric.setupService(TouchWallpaperService::class.java).onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
        val gl = engine.javaClass.getDeclaredField("surfaceView").apply { isAccessible = true }.get(engine) as GLSurfaceView
        touchWhileRenderThreadIsBusy(gl) { engine.onTouchEvent(it) }
        val renderer = engine.javaClass.getDeclaredField("renderer").apply { isAccessible = true }.get(engine)!!
        val touchX = renderer.javaClass.getDeclaredField("touchX").apply { isAccessible = true }.get(renderer)
        assertEquals(0.25f, touchX) // 0.25 of the renderer's one-pixel width before its surface is sized
    }
}

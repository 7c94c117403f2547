package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.opengl.GLSurfaceView
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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
        val busy = CountDownLatch(1)
        gl.queueEvent { busy.await() } // the render thread is busy while the finger comes down
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.25f, 0.75f, 0)
        engine.onTouchEvent(down)
        down.recycle() // as the framework does after dispatch; the next event reuses it
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1f, 1f, 0)
        busy.countDown()
        val done = CountDownLatch(1)
        gl.queueEvent { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        val renderer = engine.javaClass.getDeclaredField("renderer").apply { isAccessible = true }.get(engine)!!
        val touchX = renderer.javaClass.getDeclaredField("touchX").apply { isAccessible = true }.get(renderer)
        assertEquals(0.25f, touchX) // 0.25 of the renderer's one-pixel width before its surface is sized
    }
}

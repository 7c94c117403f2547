package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.FullScreenAdController
import java.io.File

/** The image live wallpaper: nothing in the tree calls its applyWallpaper yet, so the test does. */
@RunWith(RobolectricTestRunner::class)
class ImgWallpaperServiceTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theChooserFindsTheImageServiceAndOnceItIsCurrentApplyingAgainAsksItToRedraw() {
        FullScreenAdController.startedCount = 0 // a new process for the app: no screen started yet
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = screen.get()
        ImgWallpaperService.applyWallpaper(activity, WallPaperBean())
        // the live-wallpaper chooser (a hidden action and extra key, blank here) names the service
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImgWallpaperService.REQUEST_CODE, chooser.requestCode)
        val service = ComponentName(activity, ImgWallpaperService::class.java)
        assertEquals(service, chooser.intent.getParcelableExtra<ComponentName>(""))

        // the user confirms there (Android looks the service up as a live wallpaper and makes it current) and
        // comes back to the app, which drops the full-screen ad skip the chooser asked for
        screen.pause().stop()
        WallpaperManager.getInstance(activity).setWallpaperComponent(service)
        screen.restart().resume()
        assertTrue(ImgWallpaperService.isWallpaperActive(activity))
        ImgWallpaperService.applyWallpaper(activity, WallPaperBean())
        assertEquals(service, shadowOf(activity).nextStartedService.component)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImageWiderThanTheScreenIsShownByItsMiddle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // three stripes, red, green and blue, far wider together than the screen
        val image = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888)
        image.setPixels(IntArray(300) { listOf(Color.RED, Color.GREEN, Color.BLUE)[it % 30 / 10] }, 0, 30, 0, 0, 30, 10)
        val file = File(activity.cacheDir, "wide.png").apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        ImgWallpaperService.applyWallpaper(activity, WallPaperBean().apply { localPathBean = LocalPathBean(file.path) })

        val service = Robolectric.buildService(ImgWallpaperService::class.java).create().get()
        val engine = service.onCreateEngine()
        val drawn = engine.javaClass.getDeclaredMethod("loadScaledWallpaper").apply { isAccessible = true }.invoke(engine) as Bitmap
        assertEquals(Color.GREEN, drawn.getPixel(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2))
    }
}

/*
 * Exercises magic touch-effect wallpapers: EffectsFragment hosted in a bare AppCompatActivity, its
 * MagicItemFragment lists, the preview activity, the maker's GL scene, and MagicService's engine.
 * openPreview is the shared route: it waits for the resumed tab's list to hold enough items, lays
 * the RecyclerView out at the fixed screen size, clicks a row, and waits for the preview's set
 * button to enable. Setting a live wallpaper is checked through the chooser intent's action and
 * component, then completed by setting that component and returning RESULT_OK, as the system
 * chooser would.
 */
package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.all
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.renderThreadEndsWithSurface
import com.dalritro.pipi.wallpaper.touchWhileRenderThreadIsBusy
import com.dalritro.pipi.wallpaper.detail.elment.OpenVipDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.allFragments
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.io.File

/** Magic touch-effect wallpapers: the effects tab, hosted alone (MainActivity is not reached). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MagicTest {

    @get:Rule
    val app = AppStart()

    /**
     * The list lambda is evaluated again on each use because the resumed MagicItemFragment, and so
     * its RecyclerView, can change while pages load; position must be below the loaded item count,
     * and the wait is bounded at 10 seconds.
     */
    private fun openPreview(position: Int): MagicPreviewActicity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EffectsFragment()).commitNow()
        val list = {
            allFragments(host.supportFragmentManager).filterIsInstance<MagicItemFragment>().firstOrNull { it.isResumed }
                ?.view?.findViewById<RecyclerView>(R.id.recyclerViewMagic)
        }
        // Waits until the adapter holds more than position items; a missing list or adapter counts
        // as zero.
        app.idle(10_000) { ((list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0) > position }
        // Layout runs before and after scrolling: the first pass gives the RecyclerView a size to
        // scroll in, and the second binds the target holder so findViewHolderForAdapterPosition is
        // not null.
        list()!!.measure(0, 0); list()!!.layout(0, 0, 720, 1280)
        list()!!.scrollToPosition(position)
        list()!!.measure(0, 0); list()!!.layout(0, 0, 720, 1280)
        list()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // the live preview comes once the picture and its elements are downloaded
        val preview = app.next(host) as MagicPreviewActicity
        // An enabled set button is taken as the sign that both downloads have finished.
        app.idle(10_000) { preview.findViewById<View>(R.id.magicSetWallpaper).isEnabled }
        return preview
    }

    @Test
    fun aMagicWallpaperIsPreviewedThenSetWithTheMagicServiceAfterTheSupportAuthorAd() {
        val preview = openPreview(0)
        val set = preview.findViewById<View>(R.id.magicSetWallpaper)
        // The loading indicator being GONE confirms the preview has finished loading.
        assertEquals(View.GONE, preview.findViewById<View>(R.id.magicPreviewLoading).visibility)

        // without VIP the author's reward ad stands before setting; here it answers "no ad", and the code goes on
        set.performClick()
        // No activity has started yet, because the dialog holds back the chooser until its ad
        // button answers.
        assertNull(shadowOf(preview).peekNextStartedActivity())
        // all() walks the decor view tree to find the dialog, and llPlayAd is its play-ad button.
        preview.window.decorView.all().first { it is SupportAuthorDialog }.findViewById<View>(R.id.llPlayAd).performClick()
        app.idle(3_000) { shadowOf(preview).peekNextStartedActivity() != null }
        // nextStartedActivityForResult also takes the recorded intent, which receiveResult below
        // matches against.
        val chooser = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        val service = chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        // The component must name MagicService in this application's package.
        assertEquals(ComponentName(preview.application, MagicService::class.java), service)

        // the user confirms there: Android makes the service the live wallpaper and returns to the preview
        WallpaperManager.getInstance(preview).setWallpaperComponent(service)
        // RESULT_OK moves the preview onto its success path.
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, null)
        app.idle(500)
        assertTrue(preview.window.decorView.all().any { it is SettingSuccessfulDialog })
    }

    @Test
    fun aVipMagicWallpaperIsMarkedAndAsksForVipBeforeSetting() {
        // The test relies on item 3 being a VIP item, which the visible labelVip confirms.
        val preview = openPreview(3)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.labelVip).visibility)
        preview.findViewById<View>(R.id.magicSetWallpaper).performClick()
        app.idle(1_000)
        assertTrue(preview.window.decorView.all().any { it is OpenVipDialog })
        // No chooser is started, so for a VIP item setting goes no further than the dialog.
        assertNull(shadowOf(preview).peekNextStartedActivity())
    }

    @Test
    fun theEffectsPagesMakeButtonOpensTheMakeSelector() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EffectsFragment()).commitNow()
        // the page's own button, not anything inside the tabs
        val tabs = host.findViewById<View>(R.id.tbHome).all().toSet()
        host.window.decorView.all().first { it.id == R.id.imgAdd && it !in tabs }.performClick()
        assertTrue(app.next(host) is MakeSelectorActivity)
    }

    @Test
    fun aFingerOnTheMadeMagicsSceneReachesItsRendererWhereItTouched() {
        // A 90x160 PNG in the cache directory gives the maker a real file to load.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val maker = Robolectric.buildActivity(MakeMagicActivity::class.java,
            Intent().putExtra("", MakeWallpaperParameters().apply { id = "7"; path = photo.path })).setup().get()
        val scene = maker.findViewById<ViewGroup>(R.id.makeMagicView)
        // The scene adds its GLSurfaceView once it is built, and the first child is taken as that
        // view.
        app.idle(10_000) { scene.childCount > 0 }
        val gl = scene.getChildAt(0) as GLSurfaceView
        // The helper supplies the touch event, which the lambda dispatches to the GL view.
        touchWhileRenderThreadIsBusy(gl) { gl.dispatchTouchEvent(it) }
        // Reflection reads the private fields magicRenderer and touchX, because neither is
        // exposed.
        val renderer = MakeMagicActivity::class.java.getDeclaredField("magicRenderer").apply { isAccessible = true }.get(maker)!!
        val touchX = renderer.javaClass.getDeclaredField("touchX").apply { isAccessible = true }.get(renderer)
        assertEquals(-0.5f, touchX) // 0.25 of the renderer's one-pixel width before its surface is sized
    }

    @Test
    fun theMagicWallpapersRenderThreadEndsWithItsSurface() {
        // The engine comes from a set-up service, and the helper is given the name of the field
        // that holds its surface view.
        assertTrue(renderThreadEndsWithSurface(Robolectric.setupService(MagicService::class.java).onCreateEngine(), "surfaceView"))
    }
}

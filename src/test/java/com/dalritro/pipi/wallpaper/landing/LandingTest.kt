package com.dalritro.pipi.wallpaper.landing

import android.content.ComponentName
import android.hardware.Sensor
import android.view.View
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.allFragments
import com.dalritro.pipi.wallpaper.home.bean.LandingElementBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewAdapter
import com.dalritro.pipi.wallpaper.magic.EffectsFragment
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import com.dalritro.pipi.wallpaper.onScreen
import com.dalritro.pipi.wallpaper.renderThreadEndsWithSurface
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import unnamed.Point2
import unnamed.PreviewState
import unnamed.StarFieldRenderer
import kotlin.concurrent.thread

/** Landing (element) live wallpapers: the effects tab's second page, hosted alone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LandingTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aSearchedLandingWallpaperPreviewsWithItsElementGroupAndIsSetWithTheLandingService() {
        val host = showLandingTab()
        // each category's page lists what the landing search answers
        val list = { landingList(host) }
        val adapter = { list()?.adapter as? BaseQuickAdapter<*, *> }
        app.idle(10_000) { (adapter()?.data?.size ?: 0) > 0 }
        list()!!.measure(0, 0); list()!!.layout(0, 0, 720, 1280)
        list()!!.findViewHolderForAdapterPosition(adapter()!!.headerLayoutCount)!!.itemView.performClick()

        // the background and the first element group are downloaded, then the live preview can be set
        val preview = app.next(host) as LandingPreviewActivity
        val page = { preview.findViewById<RecyclerView>(R.id.rvLandingPreview).findViewHolderForAdapterPosition(0)?.itemView }
        app.idle(10_000) { page()?.findViewById<View>(R.id.landingSetWallpaper)?.isEnabled == true }
        assertTrue(page()!!.findViewById<View>(R.id.landingSetWallpaper).isEnabled)
        assertEquals(View.GONE, page()!!.findViewById<View>(R.id.landingPreviewLoading).visibility)
        assertEquals(1, page()!!.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).adapter!!.itemCount)

        // its falling elements start spread across the scene (the renderer places them as its GL thread starts it)
        val renderer = LandingPreviewAdapter::class.java.getDeclaredField("renderer").apply { isAccessible = true }
            .get(preview.findViewById<RecyclerView>(R.id.rvLandingPreview).adapter) as StarFieldRenderer
        renderer.onSurfaceCreated(null, null)
        @Suppress("UNCHECKED_CAST")
        val xs = (StarFieldRenderer::class.java.getDeclaredField("elements").apply { isAccessible = true }.get(renderer) as List<Point2>).map { it.x }
        assertEquals(6, xs.size) // the group's two materials, three of each
        assertTrue("$xs", xs.maxOrNull()!! - xs.minOrNull()!! > 0.5f)

        // without ads nothing stands before setting: the live-wallpaper chooser opens with the landing service
        val set = page()!!.findViewById<View>(R.id.landingSetWallpaper)
        assertTrue(set.onScreen()) // on screen, below the scene
        set.performClick()
        val chooser = shadowOf(preview).nextStartedActivity
        assertEquals(ComponentName(preview.application, LandingService::class.java), chooser.extras!!.get(""))
    }

    @Test
    fun aLaterLandingPageThatFailsShowsTheLoadMoreFailedInsteadOfAskingAgain() {
        val host = showLandingTab()
        val adapter = { landingList(host)?.adapter as? BaseQuickAdapter<*, *> }
        app.idle(10_000) { (adapter()?.data?.size ?: 0) > 0 }
        app.idle(1_000)
        app.server.stop()
        val more = adapter()!!.loadMoreModule
        more.loadMoreToLoading() // the next page is asked for, as when the list's end comes into view
        app.idle { more.loadMoreStatus != LoadMoreStatus.Loading }
        assertEquals(LoadMoreStatus.Fail, more.loadMoreStatus)
    }

    @Test
    fun tiltEventsReachTheElementsWhileTheRenderThreadBuildsThemAgain() {
        PreviewState.setElementGroup(LandingElementGroupBean().apply { elements.add(LandingElementBean().apply { count = 6 }) })
        val renderer = StarFieldRenderer(RuntimeEnvironment.getApplication(), ShowType.preview)
        val tilt = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), floatArrayOf(1f, 2f, 9f)).build()
        var built = 0 // the GL thread builds the elements again on each new surface, while the tilt comes on the main thread
        val gl = thread { repeat(500) { renderer.onSurfaceCreated(null, null); built++ } }
        while (gl.isAlive) renderer.onSensorChanged(tilt)
        PreviewState.clearPreview()
        assertEquals(500, built)
    }

    @Test
    fun theLandingWallpapersRenderThreadEndsWithItsSurface() {
        assertTrue(renderThreadEndsWithSurface(Robolectric.setupService(LandingService::class.java).onCreateEngine(), "surfaceView"))
    }

    /** The effects tab's landing page, as EffectsFragment shows it. */
    private fun showLandingTab(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EffectsFragment()).commitNow()
        host.findViewById<TabLayout>(R.id.tbHome).getTabAt(1)!!.select()
        return host
    }

    private fun landingList(host: AppCompatActivity) =
        allFragments(host.supportFragmentManager).filterIsInstance<LandingItemFragment>().firstOrNull { it.view != null }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
}

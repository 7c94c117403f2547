package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import server.AppServer
import unnamed.AppUserManager
import unnamed.ReporterBase
import unnamed.StsCredentialManager
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The program's start as README's start command runs it: the app server's replacement on this
 * machine, MainApplication (Robolectric creates the manifest's application), the manifest's launcher
 * activity, the privacy agreement answered, then each screen the launch opens.
 */
class AppStart : ExternalResource() {

    val server = AppServer(0)

    /**
     * The launch switches ads as this server answers (data.json's adSwitch: off); a screen built directly skips
     * the launch, and the switch is process state a test may have changed: each test starts from the server's.
     */
    override fun before() {
        server.start()
        System.setProperty(ReporterBase.BASE_URL_PROPERTY, server.baseUrl())
        AdManager.disableAd()
    }

    /** utilcode's store outlives the test's application: the next test starts with none of this one's settings (nor their caches, nor the app config). */
    override fun after() {
        SPUtils.getInstance().clear(true)
        AppUserManager.mainTab = null
        AppUserManager.cachedUserProfile = null
        MainActivity.initialized = false
        AdManager.setAdConfig(null)
        // the makers' storage client (its endpoint this test's server) too: the next maker asks the next server for credentials
        StsCredentialManager::class.java.getDeclaredField("expiryTimeMillis").apply { isAccessible = true }.setLong(null, 0)
        // FileDownloader's link to this test's download service too: the next test's downloads wait for its own service
        FileDownloader.getImpl().unBindService()
    }

    /**
     * Runs the main looper until [done] holds or [millis] pass (the server answers on other threads);
     * the looper's clock moves on with the time that passes, so delayed messages arrive when due.
     */
    fun idle(millis: Long = 3_000, done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + millis
        var last = System.currentTimeMillis()
        do {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            startDownloadService()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
    }

    private var servicesSeen = 0
    private var downloadService: ServiceController<FileDownloadService.SharedMainProcessService>? = null

    /**
     * Android creates and starts the download service the app starts (FileDownloader's, in the app's own
     * process); Robolectric only records the start.
     */
    private fun startDownloadService() {
        val started = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices
        while (servicesSeen < started.size) {
            val intent = started[servicesSeen++]
            if (intent.component?.className != FileDownloadService.SharedMainProcessService::class.java.name) continue
            val service = downloadService
                ?: Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, intent).create()
            downloadService = service
            service.withIntent(intent).startCommand(0, servicesSeen)
        }
    }

    /** Starts the launcher, answers the agreement and returns the screen the launch opens. */
    fun launch(accept: Boolean = true): Activity {
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get()
        idle(500)
        launcher.findViewById<View>(if (accept) R.id.tvAgree else R.id.tvCancel).performClick()
        return next(launcher)
    }

    /** Creates the activity [from] started last, as Android would, and returns it once shown. */
    fun next(from: Activity, millis: Long = 10_000): Activity {
        idle(millis) { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} opened no screen")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle(500)
        return activity
    }

    /** Writes what [activity] shows to [file] as a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** This view and every view under it, depth first. */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** Shown and on the screen, where a user can see it to tap it. */
fun View.onScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())

/**
 * A finger down at (0.25, 0.75) handed to [deliver] while [gl]'s render thread is busy, then recycled as the
 * framework does after dispatch (the next event reuses it); returns once the render thread has run what was queued.
 */
fun touchWhileRenderThreadIsBusy(gl: GLSurfaceView, deliver: (MotionEvent) -> Unit) {
    val busy = CountDownLatch(1)
    gl.queueEvent { busy.await() }
    val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.25f, 0.75f, 0)
    deliver(down)
    down.recycle()
    MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1f, 1f, 0)
    busy.countDown()
    val done = CountDownLatch(1)
    gl.queueEvent { done.countDown() }
    assertTrue(done.await(5, TimeUnit.SECONDS))
}

/** [engine]'s GL view (its field [view]) made on a new surface: whether its render thread has ended once that surface is destroyed. */
fun renderThreadEndsWithSurface(engine: WallpaperService.Engine, view: String): Boolean {
    engine.onSurfaceCreated(engine.surfaceHolder)
    val gl = engine.javaClass.getDeclaredField(view).apply { isAccessible = true }.get(engine)
    val thread = GLSurfaceView::class.java.getDeclaredField("mGLThread").apply { isAccessible = true }.get(gl) as Thread
    engine.onSurfaceDestroyed(engine.surfaceHolder)
    thread.join(5_000)
    return !thread.isAlive
}

package unnamed

import android.app.Activity
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.dalritro.pipi.wallpaper.AppStart
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The full-screen ad when the app comes back from the background. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FullScreenAdControllerTest {

    @get:Rule
    val app = AppStart()

    private val closed = Closed()

    class Closed {
        var count = 0

        @Subscribe
        fun onClosed(event: FullScreenAdClosedEvent) {
            count++
        }
    }

    @Before
    fun freshProcess() {
        // each test is a new process for the app: no screen started yet, nothing pending
        FullScreenAdController.startedCount = 0
        FullScreenAdController.adPending = false
        FullScreenAdController.showAdOnStart = false
        EventBus.getDefault().register(closed)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(closed)

    /** Sends the app to the background (every shown screen stops) for [seconds], then brings [screen] back. */
    private fun awayFor(screen: Activity, seconds: Long) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED).flatMap { monitor.getActivitiesInStage(it) }
            .forEach { instrumentation.callActivityOnStop(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        instrumentation.callActivityOnRestart(screen)
        instrumentation.callActivityOnStart(screen)
        app.idle(1_000)
    }

    @Test
    fun comingBackAfterTheDelayAsksForTheFullScreenAdAndWithNoFillTheScreenStays() {
        val screen = app.launch(accept = false)
        awayFor(screen, 6)
        assertEquals(1, closed.count)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun noFullScreenAdWhenBackBeforeTheDelayOrWhenSkippedForWeChatLogin() {
        val screen = app.launch(accept = false)
        awayFor(screen, 2)
        assertEquals(0, closed.count)
        FullScreenAdController.enableSkipAd()
        awayFor(screen, 6)
        assertEquals(0, closed.count)
    }

    @Test
    fun theAdPoolKeepsAFreshlyCachedAd() {
        val ad = AdSourceLoader(RuntimeEnvironment.getApplication(), AdConfig(), PositionConfigBean.PositionConfigItem(), null, null, "")
        assertTrue(AdPoolManager.ExpiryFilter(null).accept(LoaderEntry.ofNow(ad)))
    }

    @Test
    fun aPositionConfigWithNoBidSourcesBuildsItsChainWithoutCrashing() {
        val position = AdPositionLoader(RuntimeEnvironment.getApplication(), AdRequest2("1"))
        val request = AdLoaderFactory.LoadRequest().apply {
            adScene = ""
            sourceTag = ""
            context = RuntimeEnvironment.getApplication()
            config = PositionConfigBean().apply { adConfig = arrayListOf() }
            positionInfo = position
            callback = AdRequest2("1")
        }
        assertNull(AdLoaderFactory.loadWithStrategy(request))
    }
}

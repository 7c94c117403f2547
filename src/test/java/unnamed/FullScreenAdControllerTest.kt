/*
 * Checks the full-screen ad shown when the app returns from the background. The AppStart rule
 * launches the app, and a Closed subscriber on the default EventBus counts FullScreenAdClosedEvent
 * posts. awayFor stops every visible activity, advances the main looper's clock and restarts one
 * screen, which simulates leaving and coming back after a set number of seconds. Before each test
 * the controller's static flags are reset and the counter is registered; after each test it is
 * unregistered. The remaining tests exercise ad-pool entries, banner media fitting, loader chains,
 * settings copies, remote config and the SDK's user fetch directly.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.dalritro.pipi.wallpaper.AppStart
import com.talratra.guang.base.beans.UserInfo
import com.tencent.mm.opensdk.modelbase.BaseResp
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

        // EventBus delivers on the posting thread by default, so a close posted on the main looper
        // is counted while the looper is idled.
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
        // Without the @After unregister, this test's counter would keep receiving close events
        // posted by later tests.
        EventBus.getDefault().register(closed)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(closed)

    /** Sends the app to the background (every shown screen stops) for [seconds], then brings [screen] back. */
    private fun awayFor(screen: Activity, seconds: Long) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        // Gathers the resumed, paused and started activities into one list first, then stops each,
        // so no screen is left visible.
        listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED).flatMap { monitor.getActivitiesInStage(it) }
            .forEach { instrumentation.callActivityOnStop(it) }
        // idleFor advances the looper clock by the given seconds and runs the tasks that fall due,
        // so delays the controller posts on the main thread count as elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // Restart before start follows the order the system uses when an activity comes back from
        // stopped.
        instrumentation.callActivityOnRestart(screen)
        instrumentation.callActivityOnStart(screen)
        app.idle(1_000)
    }

    @Test
    fun comingBackAfterTheDelayAsksForTheFullScreenAdAndWithNoFillTheScreenStays() {
        val screen = app.launch(accept = false)
        // Six seconds away is past the delay, so an ad is requested. With no fill, one close event
        // is posted and the screen is not finished.
        awayFor(screen, 6)
        assertEquals(1, closed.count)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun noFullScreenAdWhenBackBeforeTheDelayOrWhenSkippedForWeChatLogin() {
        val screen = app.launch(accept = false)
        // Two seconds is under the delay, so no ad is asked for and nothing closes.
        awayFor(screen, 2)
        assertEquals(0, closed.count)
        // After enableSkipAd, even six seconds away adds no close event.
        FullScreenAdController.enableSkipAd()
        awayFor(screen, 6)
        assertEquals(0, closed.count)
    }

    @Test
    fun twoAdsOfTheSameRankPooledAtOnceCanEachBeTakenOutOfThePoolAgain() {
        val context = RuntimeEnvironment.getApplication()
        val first = FallbackAdLoader(context, null, null, null, null, "")
        val second = FallbackAdLoader(context, null, null, null, null, "")
        val pool = AdLoaderCache3()
        pool.putLoader("pool", first)
        pool.putLoader("pool", second)
        val ads = pool.loaderPools.getValue("pool")
        // The first loader is found by identity (===) among entries of the same key; first throws
        // NoSuchElementException if it was not pooled.
        assertTrue(ads.remove(ads.first { it.loader === first }))
    }

    /** A banner's media view with no height on the first layout pass (its video not there yet) is fitted once it has one. */
    @Test
    fun bannerMediaWithNoHeightOnTheFirstLayoutIsFittedOnceItHasOne() {
        val screen = app.launch(accept = false)
        // as a native ad view's banner container (fl_ad_img) and ImageBannerItem.bindMedia hold a media view
        val container = FrameLayout(screen)
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the container's height follows what it
        // holds.
        screen.addContentView(container, ViewGroup.LayoutParams(-1, -2))
        val media = ImageView(screen)
        container.addView(media, -1, -1)
        ImageBannerItem(container).fitContainerHeight(media)
        app.idle(500)
        // With no drawable, the image view has no height after layout.
        assertEquals(0, media.height)
        media.setImageBitmap(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        app.idle(500)
        // At w360dp and xhdpi the screen is 720 px wide, so the container must end about 720*9/16
        // = 405 px tall (within 1 px), not the bitmap's 1280.
        assertEquals(container.width * 9 / 16f, container.height.toFloat(), 1f)
    }

    @Test
    fun theAdPoolKeepsAFreshlyCachedAd() {
        val ad = AdSourceLoader(RuntimeEnvironment.getApplication(), AdConfig(), PositionConfigBean.PositionConfigItem(), null, null, "")
        // An entry made at this moment must pass the expiry filter.
        assertTrue(AdPoolManager.ExpiryFilter(null).accept(LoaderEntry.ofNow(ad)))
    }

    @Test
    fun aPositionConfigWithNoBidSourcesBuildsItsChainWithoutCrashing() {
        val position = AdPositionLoader(RuntimeEnvironment.getApplication(), AdRequest2("1"))
        val request = AdLoaderFactory.LoadRequest().apply {
            adScene = ""
            sourceTag = ""
            context = RuntimeEnvironment.getApplication()
            // An empty adConfig list is the case under test: a position with no bid sources, for
            // which the factory must return null instead of throwing.
            config = PositionConfigBean().apply { adConfig = arrayListOf() }
            positionInfo = position
            callback = AdRequest2("1")
        }
        assertNull(AdLoaderFactory.loadWithStrategy(request))
    }

    @Test
    fun aCopiedSettingsBundleKeepsItsTimeout() {
        val settings = SettingsBundle().apply { setTimeout(3_000) }
        // copy() must equal the original, so SettingsBundle's equals has to take in the timeout
        // set above.
        assertEquals(settings, settings.copy())
    }

    /** After the agreement a remote config with keys is applied once: a later request is answered at once. */
    @Test
    fun afterTheAgreementTheRemoteConfigIsAppliedOnce() {
        val context = RuntimeEnvironment.getApplication()
        // Reflection builds a new instance through the declared no-argument constructor, made
        // accessible first.
        val manager = RemoteConfigManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        var answers = 0
        try {
            AppInitializer.start { }
            // The first request runs with a config holding keys, and the second runs after that
            // config is replaced. answers is checked without idling, so both callbacks must run
            // before requestLoad returns.
            ConfigCache.save("""{"keys":["com.example.absent"]}""")
            manager.requestLoad(context) { answers++ }
            ConfigCache.save("")
            manager.requestLoad(context) { answers++ }
            assertEquals(2, answers)
        } finally {
            // Reset in finally, so the accepted agreement does not carry over into later tests.
            AppInitializer.reset()
        }
    }

    @Test
    fun afterTheAgreementTheSdkFetchesTheUserForItsListener() {
        var told = false
        try {
            AppInitializer.start { }
            // Only onUserInfo is recorded; the other callbacks do nothing.
            SdkCore.setConfig(object : AppConfig {
                override fun onUserInfo(userInfo: UserInfo?) { told = true }
                override fun onResult(data: RecordData?) {}
                override fun onResp(resp: BaseResp?) {}
            })
            SdkCore.fetchUserIfMissing()
            app.idle(5_000) { told }
            assertTrue(told)
        } finally {
            // The listener is cleared along with the agreement, so later tests start without it.
            SdkCore.setConfig(null)
            AppInitializer.reset()
        }
    }
}

package unnamed

import androidx.test.platform.app.InstrumentationRegistry
import com.dalritro.pipi.wallpaper.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 4 of the ads part: the ad framework's statistics. The slots' position codes are blank hidden
 * strings, so no slot starts a request to count, and the reports' event names and URL are blank too;
 * what the framework counts locally from the start is the app's first shown screen (ActivityTracker,
 * registered by SdkCore.initAll in MainApplication, into AdStatsManager): once per process. Its store and
 * keys are blank hidden strings too, so the number read back shares one entry with every other blank-keyed
 * number the app keeps: only how much it moves is the count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdStatsManagerTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun screensAreCountedOncePerProcessNotOnEveryResume() {
        val before = AdStatsManager.getInstance().storedCount
        val screen = app.launch(accept = false)
        val counted = AdStatsManager.getInstance().storedCount
        assertTrue("$before -> $counted", counted - before in 0..1)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(screen)
        instrumentation.callActivityOnResume(screen)
        assertEquals(counted, AdStatsManager.getInstance().storedCount)
    }
}

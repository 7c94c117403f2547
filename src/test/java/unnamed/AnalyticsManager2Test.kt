package unnamed

import com.dalritro.pipi.wallpaper.AppStart
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation
import com.sensorsdata.analytics.android.sdk.data.DbAdapter
import com.sensorsdata.analytics.android.sdk.data.DbParams
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Analytics through the served Sensors SDK. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsManager2Test {

    @get:Rule
    val app = AppStart()

    @Test
    fun analyticsStartsOnlyOnceTheAgreementIsAcceptedAndThenRecordsTheInstallation() {
        val application = RuntimeEnvironment.getApplication()
        try {
            AnalyticsManager2.init(application) // as MainApplication does on every start
            assertTrue(SensorsDataAPI.sharedInstance() is SensorsDataAPIEmptyImplementation)

            AppInitializer.start { } // the agreement accepted, as the launch does before it starts analytics
            AnalyticsManager2.init(application)
            fun recorded() = DbAdapter.getInstance()?.generateDataString(DbParams.TABLE_EVENTS, 100)?.joinToString() ?: ""
            app.idle(5_000) { "profile_set_once" in recorded() }

            // the analytics server's address is hidden (blank), so what the SDK records stays on the device; the
            // installation event's own name is hidden too and refused: its first-visit profile is what is kept
            assertTrue(recorded(), "profile_set_once" in recorded())
        } finally {
            AppInitializer.reset()
        }
    }
}

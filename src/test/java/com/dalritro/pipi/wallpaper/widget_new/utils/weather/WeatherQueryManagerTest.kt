/*
 * Submits one weather query for the default location through the shared
 * WeatherQueryManager.INSTANCE, waits until its callback has stored a result, and then checks both
 * that result and the one the manager keeps under the same id. The query is cancelled in finally,
 * so the singleton carries no live query into later tests.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Weather in widgets: a weather widget's query, answered by the server replacement. */
@RunWith(RobolectricTestRunner::class)
class WeatherQueryManagerTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aWidgetsWeatherQueryGetsTheServersWeatherForItsPlace() {
        val got = AtomicReference<WeatherFetcher.LocationWeather>()
        val place = LocationBean.defaultLocation()
        val manager = WeatherQueryManager.INSTANCE
        try {
            manager.submitRequest(11, place, 1, object : WeatherQueryManager.ResultCallback {
                override fun onResult(id: Int, weather: WeatherFetcher.LocationWeather) = got.set(weather)
            })
            // The assertions below read got.get() unguarded, so they depend on the callback having
            // run during this wait.
            app.idle(5_000) { got.get() != null }
            assertEquals(place, got.get().location)
            assertEquals(21, got.get().weatherQuery.curWeather!!.temperature)
            assertEquals(place, manager.getResult(11)!!.location)
        } finally {
            manager.cancelQuery(11)
        }
    }
}

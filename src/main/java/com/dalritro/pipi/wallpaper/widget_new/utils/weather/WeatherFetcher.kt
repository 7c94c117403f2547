/*
 * Sends a location's region names, coordinates and a forecast-day count as one JSON request
 * through NetworkRequest. It parses one field of the response into a WeatherQueryDto paired with
 * that location. The outcome reaches the consumer as a Result, and nothing here switches threads,
 * so the consumer runs on whichever thread ApiCallbacks uses. As in LocationFetcher, ON_DESTROY of
 * a FragmentActivity context sets destroyed, after which responses are dropped without calling the
 * consumer.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import androidx.annotation.IntRange
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDto
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.NetworkRequest
import unnamed.StringUtils

class WeatherFetcher(private val context: Context) {

    /**
     * Pairs the weather with the same LocationBean instance passed to fetchWeather.
     */
    data class LocationWeather(
        val location: LocationBean,
        val weatherQuery: WeatherQueryDto
    )

    private var destroyed = false

    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(lifecycleOwner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    /**
     * The 1..15 range is only an annotation and is not checked here; the value is sent unchanged,
     * and the default is 1. Coordinates go out as strings, and countryName is not sent.
     */
    fun fetchWeather(location: LocationBean, @IntRange(from = 1L, to = 15) forecastDays: Int = 1, consumer: Consumer<Result<LocationWeather>>) {
        val requestJson = JSONObject()
        requestJson.put(StringUtils.decode(""), forecastDays)
        requestJson.put(StringUtils.decode(""), location.province)
        requestJson.put(StringUtils.decode(""), location.city)
        requestJson.put(StringUtils.decode(""), location.district)
        requestJson.put(StringUtils.decode(""), location.latitude.toString())
        requestJson.put(StringUtils.decode(""), location.longitude.toString())
        NetworkRequest().request(requestJson, object: ApiCallbacks.JsonCallback {
            override fun onFailure(jsonObject: JSONObject?) {
                // Any failure payload is ignored; the consumer always gets the same generic
                // IllegalStateException.
                if (destroyed) return
                val errorResult = Result.failure<LocationWeather>(IllegalStateException(StringUtils.decode("")))
                consumer.accept(errorResult)
            }

            override fun onSuccess(data: JSONObject?) {
                if (destroyed) return
                // org.json's optString gives an empty string, not null, for a missing key, so json
                // is null only when data itself is null.
                val json = data?.optString(StringUtils.decode(""))
                val weatherDto = if (json == null) null else GsonUtils.fromJson(json, WeatherQueryDto::class.java)
                // A null DTO, from null data or from a parse that yields nothing, becomes a
                // failure instead of a success.
                if (weatherDto == null) {
                    val errorResult = Result.failure<LocationWeather>(IllegalStateException(StringUtils.decode("")))
                    consumer.accept(errorResult)
                    return
                }
                val locationWeather = LocationWeather(location, weatherDto)
                consumer.accept(Result.success(locationWeather))
            }
        })
    }
}

/*
 * Gets the device's current position and turns it into a LocationBean with address fields, then
 * hands the outcome to a caller's consumer as a Result. requestLocation checks permissions, then
 * picks a provider through getEnabledProvider. It asks LocationManagerCompat for a single fix on a
 * background executor, then reverse-geocodes that fix through geocodeLocation. Each result that is
 * delivered, success or failure, is posted to the UI thread. When the context is a
 * FragmentActivity, ON_DESTROY sets destroyed, after which new requests and pending fixes are
 * dropped without calling the consumer.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.concurrent.Executors
import unnamed.StringUtils

class LocationFetcher(private val context: Context) {
    private val locationManager =
        context.getSystemService(StringUtils.decode("")) as LocationManager

    /**
     * Only ever set when the context is a FragmentActivity; for any other context it stays false,
     * so callbacks keep firing.
     */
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
     * getProviders(true) lists only enabled providers, so the first decoded name wins if enabled,
     * then the second; the empty string means neither, which requestLocation turns into a failure.
     */
    private fun getEnabledProvider(): String {
        val providers = locationManager.getProviders(true)
        return if (providers.contains(StringUtils.decode("")))
            StringUtils.decode("")
        else if (providers.contains(StringUtils.decode("")))
            StringUtils.decode("")
        else ""
    }

    /**
     * Asks for at most one address; missing address parts become empty strings, and an empty list
     * or any exception yields null, which the caller maps to a failure.
     */
    private fun geocodeLocation(location: Location): LocationBean? {
        return try {
            val addressList = Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)
            if (addressList.isEmpty()) null else addressList[0].let {
                LocationBean(
                    location.latitude,
                    location.longitude,
                    it.countryName ?: "",
                    it.adminArea ?: "",
                    it.locality ?: "",
                    it.subLocality ?: "",
                    1
                ).apply {
                    Tag.log(StringUtils.decode("") + this)
                }
            }
        } catch (ig: Exception) {
            ig.printStackTrace()
            null
        }
    }

    fun requestLocation(consumer: Consumer<Result<LocationBean>>) {
        if (destroyed) return
        // Fails only when both permissions are denied; either one being granted lets the request
        // go on.
        if (ContextCompat.checkSelfPermission(
                context,
                StringUtils.decode("")
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                StringUtils.decode("")
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val result = Result.failure<LocationBean>(IllegalStateException(StringUtils.decode("")))
            ThreadUtils.runOnUiThread {
                consumer.accept(result)
            }
            return
        }
        val provider = getEnabledProvider()
        if (provider.isEmpty()) {
            val result = Result.failure<LocationBean>(IllegalStateException(StringUtils.decode("")))
            ThreadUtils.runOnUiThread {
                consumer.accept(result)
            }
            return
        }
        // With a null cancellation signal the request cannot be cancelled, and the callback runs
        // on the executor's thread, so the blocking geocoder call stays off the main thread.
        LocationManagerCompat.getCurrentLocation(
            locationManager,
            provider,
            null,
            Executors.newSingleThreadExecutor()
        ) {
            // Checked again because the activity may be destroyed while waiting for the fix; the
            // consumer is then never called.
            if (destroyed) return@getCurrentLocation
            // A null fix and a failed geocode both end as failures, each with its own message.
            val result = if (it == null) Result.failure<LocationBean>(IllegalStateException(StringUtils.decode("")))
            else  {
                Tag.log(StringUtils.decode("") + it.latitude + StringUtils.decode("") + it.longitude)
                geocodeLocation(it)?.let { bean ->
                    Result.success(bean)
                } ?: Result.failure<LocationBean>(IllegalStateException(StringUtils.decode("")))
            }
            ThreadUtils.runOnUiThread {
                consumer.accept(result)
            }
        }
    }
}

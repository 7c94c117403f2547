/*
 * Sets up the SensorsData analytics SDK once per process, when AppInitializer allows it, and then
 * adds app identity and event handling on top. init picks a server URL by test mode and starts the
 * SDK. It then identifies the user by essential data plus device info, writes a one-time profile
 * and registers properties sent with events. A track callback watches two event names and, at most
 * once per day of year, sends an encrypted device-info request through OkHttp and schedules a
 * flush. A separate listener flushes one second after events whose type contains a given text.
 * State is shared through the initialized flag and through values kept via
 * AndroidApi.getSpUtils().
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar

object AnalyticsManager2 {
    private val serverUrl = StringDecoder.decode("")
    private val testServerUrl = StringDecoder.decode("")
    private val firstLaunchKey = StringDecoder.decode("")

    /**
     * Set before setup runs and never reset, so a second init call does nothing even if the first
     * one threw partway.
     */
    private var initialized: Boolean = false

    fun registerSuperProperties(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    private fun buildIdentity(): String {
        val builder = StringBuffer()
        val appHelper = AppHelper2

        // When transformString gives nonempty text it replaces the raw essential data in the
        // identity. Otherwise the raw value plus a decoded separator is used. In both cases device
        // info follows.
        if (!TextUtils.isEmpty(SdkCore.transformString(appHelper.getEssentialData()))) {
            builder.append(SdkCore.transformString(appHelper.getEssentialData()))
            builder.append(DeviceInformation.getDeviceInfo())
        } else {
            builder.append(appHelper.getEssentialData())
            builder.append(StringDecoder.decode(""))
            builder.append(DeviceInformation.getDeviceInfo())
        }
        return builder.toString()
    }

    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildIdentity())
    }

    private fun uploadDeviceInfo() {
        val url = StringBuffer()
        val appHelper = AppHelper2

        // The host is chosen by test mode and path and query pieces follow. Device info is
        // encrypted with AesHelper's default key and hex-encoded, so it can sit in the URL as
        // plain text.
        if (appHelper.isTestMode()) {
            url.append(StringDecoder.decode(""))
        } else {
            url.append(StringDecoder.decode(""))
        }

        url.append(StringDecoder.decode(""))
        url.append(StringDecoder.decode(""))
        url.append(AesHelper.encrypt(DeviceInformation.getDeviceInfo()))
        url.append(StringDecoder.decode(""))
        url.append(appHelper.getEssentialData())

        // The request factory receives the current time in milliseconds as decimal text.
        val requestFactory = RequestFactory(System.currentTimeMillis().toString())
        val request = requestFactory.createRequest(url.toString())
        val client = OkHttpClient.Builder().build()

        // Sent asynchronously; both outcomes are only logged and nothing is retried.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            override fun onResponse(call: Call, response: Response) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}")
            }
        })
    }

    private fun trackFragmentScreen() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUserProfileOnce() {
        // The key defaults to true when absent, so the first run sends the profile. The flag is
        // stored as false before sending, so a failed profileSetOnce is not attempted again.
        val shouldUpdate = AndroidApi.getSpUtils().getBoolean(firstLaunchKey, true)
        if (shouldUpdate) {
            AndroidApi.getSpUtils().put(firstLaunchKey, false)
            val jsonObject = JSONObject()
            val appHelper = AppHelper2

            jsonObject.put(StringDecoder.decode(""), appHelper.getEssentialData())
            jsonObject.put(StringDecoder.decode(""), appHelper.channelFromApk2)
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppName())
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
            // The version code goes in twice, once as a String and once as an Int, under two
            // decoded keys.
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
        }
    }

    private fun registerBaseProperties() {
        val properties = JSONObject()
        val appHelper = AppHelper2

        properties.put(StringDecoder.decode(""), appHelper.getEssentialData())
        properties.put(StringDecoder.decode(""), appHelper.channelFromApk2)
        properties.put(StringDecoder.decode(""), appHelper.activityChannel)
        // channelFromApk2 and essential data each appear under two keys in these properties.
        properties.put(StringDecoder.decode(""), appHelper.channelFromApk2)
        properties.put(StringDecoder.decode(""), false)
        properties.put(StringDecoder.decode(""), appHelper.getEssentialData())
        properties.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
        properties.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
        properties.put(StringDecoder.decode(""), 161)

        // Properties registered as super properties are attached by the SDK to each later event.
        registerSuperProperties(properties)
    }

    private fun setTrackCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                // Only the two decoded event names trigger the upload; every path returns true, so
                // this callback filters out no event.
                if (eventName == StringDecoder.decode("") || eventName == StringDecoder.decode("")) {
                    val calendar = Calendar.getInstance()
                    val currentDay = calendar[Calendar.DAY_OF_YEAR]

                    // Device info is uploaded at most once per day
                    if (currentDay == AndroidApi.getSpUtils().getInt(StringDecoder.decode(""), 0)) {
                        return true
                    }

                    // The day is stored before uploading, so a failed request is not repeated
                    // until the day number changes.
                    AndroidApi.getSpUtils().put(StringDecoder.decode(""), Calendar.getInstance()[Calendar.DAY_OF_YEAR])
                    uploadDeviceInfo()

                    val handler = Handler(Looper.getMainLooper())
                    // Flushing 300 ms later on the main looper sends the queued events promptly
                    // instead of waiting for the SDK's own schedule.
                    handler.postDelayed({
                        SensorsDataAPI.sharedInstance().flush()
                    }, 300)
                }
                return true
            }
        })
    }

    private fun addTrackListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(jsonObject: JSONObject?) {
                // optString returns empty text rather than null for a missing key, so eventType is
                // null only when jsonObject is null.
                val eventType = jsonObject?.optString(StringDecoder.decode(""))
                if (jsonObject != null && eventType != null) {
                    if (eventType.contains(StringDecoder.decode(""))) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            SensorsDataAPI.sharedInstance().flush()
                        }, 1000)
                    }
                }
            }

            // The remaining listener hooks do nothing.
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
    }

    fun init(context: Context) {
        // Nothing happens unless caching is allowed. Because the flag is only set inside this
        // check, a later call can still initialize once permission is given.
        if (AppInitializer.isCacheAllowed()) {
            if (!initialized) {
                initialized = true

                val appHelper = AppHelper2
                val options = SAConfigOptions(if (appHelper.isTestMode()) testServerUrl else serverUrl)
                options.enableHeatMap(true)
                // Auto-track event type bit mask
                options.setAutoTrackEventType(11)
                options.enableLog(appHelper.isTestMode())

                // The SDK has to be started before the sharedInstance calls below. Identity, super
                // properties and callbacks are set before trackFragmentScreen and
                // trackInstallation run.
                SensorsDataAPI.startWithConfigOptions(context, options)
                identifyUser()
                SensorsDataAPI.sharedInstance().enableLog(appHelper.isTestMode())
                setUserProfileOnce()
                registerBaseProperties()
                addTrackListener()
                setTrackCallback()
                trackFragmentScreen()
                SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""))
            }
        }
    }
}

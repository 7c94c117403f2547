/*
 * Controls whether ads may show, through the adEnabled flag and a per-day consumption quota.
 * fetchAdConfig asks the server for an open state, sets the flag and posts an AdStateEvent on
 * EventBus; the main-looper handler repeats that request every refreshInterval once
 * startRefreshTimer arms it. tryConsumeChance keeps a DailyChance record as JSON in SPUtils
 * storage. loadAd fills platformInfo, which isSpecialChannel later reads, so it must finish before
 * that check means anything.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.EventReporter4
import unnamed.AdSlotController
import unnamed.ApiCallbacks
import unnamed.AdStateEvent
import unnamed.AppUserManager
import unnamed.AppHelper2
import unnamed.StringDecoder

object AdManager {

    var adEnabled = true

    private var adConfig: InnerAdConfigBean? = null

    fun getAdConfig(): InnerAdConfigBean? = adConfig

    fun setAdConfig(config: InnerAdConfigBean?) {
        adConfig = config
    }
    const val MSG_REFRESH = 0x1000
    /**
     * Milliseconds between config refreshes: 60 * 60 * 1000 = 3,600,000, one hour.
     */
    var refreshInterval = 60 * 60 * 1000L

    // Re-fetches the ad config and reschedules itself
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each message fetches the config and then queues the next one, so a single
        // startRefreshTimer call keeps the refresh repeating.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fetchAdConfig()
            removeCallbacksAndMessages(MSG_REFRESH)
            sendEmptyMessageDelayed(MSG_REFRESH, refreshInterval)
        }
    }


    data class DailyChance(var chanceNum: Int = 0, var curDate: String = "")

    var adCallback: AdSlotController? = null

    var platformInfo: PlatformInfo? = null

    fun enableAd() {
        adEnabled = true
    }

    fun disableAd() {
        adEnabled = false
    }

    fun canShowAd(): Boolean {
        return adEnabled && isAdAllowed()
    }

    private fun isAdAllowed(): Boolean {

        return true
    }

    /**
     * Returns false for first-day users and when no saved user exists. The first call with no
     * stored record saves 2 and consumes. After that, a record already dated today never consumes,
     * whatever its count. On a later day a count of 2 consumes and saves 1, then 1 consumes and
     * saves 0, and 0 saves 0 without consuming. That allows at most one consumption per day and
     * three days in all.
     */
    fun tryConsumeChance(): Boolean {
        val userInfo = AppUserManager.getSavedUserInfo()
        // 安全检查：userInfo为空时，默认不消耗次数
        if (userInfo == null) return false
        var consume = false
        Tag.log(StringDecoder.decode("") + userInfo.firstDay + " ")
        if (!userInfo.firstDay) {
            val str = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (!TextUtils.isEmpty(str)) {
                val daily = GsonUtils.fromJson(str, DailyChance::class.java)
                if (daily.curDate == currentDate()) {
                    Tag.log(StringDecoder.decode(""))
                } else {
                    val count = daily.chanceNum
                    Tag.log(StringDecoder.decode("") + count)
                    if (count > 0) consume = true
                    // Clamps the decremented count so a stored value of 0 or below stays at 0.
                    val newC = (count - 1).let { if (it <= 0) 0 else it }
                    saveChance(newC)
                }
            } else {
                Tag.log(StringDecoder.decode(""))
                saveChance(2)
                consume = true
            }
        }
        return consume
    }

    /**
     * Stamps the count with today's date, and tryConsumeChance compares that stamp against today's
     * date.
     */
    private fun saveChance(i: Int) {
        val daily = DailyChance(i, currentDate())
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(daily))
    }

    private fun currentDate(): String {
        val func: () -> String = {
            SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(Date())
        }
        return func()
    }

    /**
     * Returns silently when no activity is on top. Any existing progress root is removed from the
     * decor view before the ad layout is added over the whole window.
     */
    fun showAdView() {
        val activity = ActivityUtils.getTopActivity() ?: return
        val decor = activity.window.decorView as ViewGroup
        decor.findViewById<ViewGroup>(R.id.clProgressRoot)?.also { decor.removeView(it) }
        val v = LayoutInflater.from(activity).inflate(R.layout.layout_ad_view, null)
        v.findViewById<ConstraintLayout>(R.id.adVipEntry).setOnClickListener { onAdViewClick(it) }
        decor.addView(v)
    }

    private fun onAdViewClick(it: View) {

    }

    fun fetchAdConfig() {
        EventReporter4().requestAdOpenState(object : ApiCallbacks.JsonCallback {
            override fun onFailure(error: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
            }

            override fun onSuccess(json: JSONObject?) {
                val bean = json?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AdBean::class.java)
                }
                // A null response or an unparsed bean counts as state 1, so ads stay enabled.
                // States other than 0 and 1 change nothing and post no event.
                val state = if (bean == null) 1 else bean.adOpenState
                Tag.logDefault(StringDecoder.decode("") + state)
                when (state) {
                    0 -> {
                        disableAd()
                        EventBus.getDefault().post(AdStateEvent(false))
                    }

                    1 -> {
                        enableAd()
                        EventBus.getDefault().post(AdStateEvent(true))
                    }
                }
            }
        })
    }

    /**
     * The callback runs on both success and failure, so the caller always continues. If the
     * response is null, platformInfo becomes null.
     */
    fun loadAd(l: () -> Unit) {
        EventReporter4().requestPlatformInfo(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.log(StringDecoder.decode("") + json?.toString())
                platformInfo = json?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        PlatformInfo::class.java
                    )
                }
                l.invoke()
            }

            override fun onFailure(error: JSONObject?) {
                l.invoke()
            }
        })
    }

    @Keep
    data class PlatformInfo(var specialChannelPromotionPlatform: String)


    /**
     * Clears any pending refresh first, so repeated calls leave only one delay pending.
     */
    fun startRefreshTimer() {
        handler.removeCallbacksAndMessages(MSG_REFRESH)
        handler.sendEmptyMessageDelayed(MSG_REFRESH, refreshInterval)
        Tag.logDefault(StringDecoder.decode("") + refreshInterval + StringDecoder.decode(""))
    }


    /**
     * Returns false when platformInfo was never loaded or either string is empty. Otherwise it
     * splits the platform list and needs one segment to equal the APK channel exactly.
     */
    fun isSpecialChannel(): Boolean {
        val channel = AppHelper2.channelFromApk2
        val pl = platformInfo?.specialChannelPromotionPlatform ?: return false
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(pl)) return false
        return pl.split(StringDecoder.decode("")).indexOfFirst { it == channel } >= 0
    }
}

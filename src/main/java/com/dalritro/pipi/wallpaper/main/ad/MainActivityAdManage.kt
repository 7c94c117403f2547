/*
 * Decides whether to show an ad when the main activity starts, based on how long the user was
 * active and how long it has been since the last ad closed. The instance registers itself as a
 * lifecycle observer of the activity. On every start and destroy it writes the elapsed active time
 * to shared preferences under a date-based key, and on start it then calls tryShowAd. The
 * companion holds process-wide state: a flag that suppresses one attempt and the timestamp that
 * each recording resets.
 */
package com.dalritro.pipi.wallpaper.main.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AndroidApi
import unnamed.AppUserManager
import unnamed.DateFormatter
import unnamed.PageEventAdapter
import unnamed.StringDecoder

class MainActivityAdManage(var activity: MainActivity) : LifecycleObserver {
    companion object {
        /**
         * When false, the next tryShowAd call skips the ad and sets this back to true, so
         * setAdEnabled(false) suppresses only one attempt.
         */
        private var adEnabled = true
        /**
         * Millisecond timestamp from which the next active span is measured; it is 0 until first
         * set, so the first recording stores the whole current time.
         */
        private var lastActiveTime: Long = 0

        fun getAdEnabled(): Boolean {
            return adEnabled
        }

        fun setAdEnabled(adEnabled: Boolean) {
            Companion.adEnabled = adEnabled
        }

        fun updateLastActiveTime() {
            setLastActiveTime(System.currentTimeMillis())
        }

        private fun setLastActiveTime(lastActiveTime: Long) {
            Companion.lastActiveTime = lastActiveTime
        }
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Ad start time lives under a fixed key, while active time is read from the same date-based
     * key that recordTime writes to.
     */
    private fun getStoredTime(type: TimeType): Long {
        return if (TimeType.adStartTime == type) {
            AndroidApi.getSpUtils().getLong(type.typeName, 0L)
        } else {
            val key = timeKey
            AndroidApi.getSpUtils().getLong(key, 0L)
        }
    }

    private val timeKey: String
        get() {
            DateFormatter.update()
            return TimeType.todayTime.toString() + "_" + DateFormatter.day + "_" + DateFormatter.week
        }

    private fun recordTime(type: TimeType) {
        if (type === TimeType.todayTime) {
            // Each call overwrites the stored value with the span since the previous recording
            // rather than adding to it.
            val activeTime: Long = System.currentTimeMillis() - lastActiveTime
            val key = timeKey
            AndroidApi.getSpUtils().put(key, activeTime)
            setLastActiveTime(System.currentTimeMillis())
        } else {
            AndroidApi.getSpUtils().put(type.typeName, System.currentTimeMillis())
        }
    }

    private fun tryShowAd() {
        Tag.info(StringDecoder.decode(""))
        if (!adEnabled) {
            setAdEnabled(true)
            return
        }
        if (AppUserManager.hasVipOne() || activity.isFinishing) {
            return
        }
        val adConfig = AdManager.getAdConfig()
        // Both thresholds are in seconds and default to 30 when there is no config; for example, a
        // null config needs an activeTime of at least 30000 ms.
        val activeTime = getStoredTime(TimeType.todayTime)
        val interval = if (adConfig == null) null else
            if (AdManager.isSpecialChannel())
                adConfig.specialUserActiveDuration
            else
                adConfig.userActiveDuration
        // 活跃时长 如果不满足则不显示广告
        if (activeTime < 1000 * (interval ?: 30)) {
            return
        }
        val adStartTime = getStoredTime(TimeType.adStartTime)
        val showInterval = if (adConfig == null) null else
            if (AdManager.isSpecialChannel())
                adConfig.specialMainActivtyAdInterval
            else
                adConfig.mainActivtyAdInterval
        // adStartTime is written when the ad page is destroyed, so the gap runs from the last
        // dismissal; a value of 0 means no ad has been recorded yet and lets it through.
        if (System.currentTimeMillis() - adStartTime < 1000 * (showInterval
                ?: 30) && adStartTime != 0L
        ) { // 时间间隔不满足则不显示广告
            return
        }
        //广告在这儿拉
        val adSlotController = AdSlotController.Builder(AdTag.AD_22016)
            .autoShow()
            .skipChecks()
            .withContainer(AdContainer())
            .withListener(object : PageEventAdapter() {
                override fun onPageDestroyed(controller: AdSlotController) {
                    recordTime(TimeType.adStartTime)
                }
            })
            .build()
        adSlotController.showAd(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.log(StringDecoder.decode(""))
        recordTime(TimeType.todayTime)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.log(StringDecoder.decode(""))
        // Recording before tryShowAd makes it read the span that just ended.
        recordTime(TimeType.todayTime)
        tryShowAd()
    }
}

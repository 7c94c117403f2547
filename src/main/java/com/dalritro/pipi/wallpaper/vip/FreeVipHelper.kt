/*
 * Decides whether content can be used without paying. One in-memory map, keyed "type_configId",
 * holds unlocks reported by the server or added locally. A second map of ad-play records is
 * persisted as a single JSON string under one preferences key. Every write reloads that whole map,
 * replaces one entry and saves it again. Three key builders prefix ids for separate record
 * families: recordKey for saveRecord/hasReachedAdLimit, unlockRecordKey for
 * saveRecordForKey/hasReachedAdLimitForId, and freeRecordKey for
 * updateRecord/isPlayAllowed/getRecordByType. Each family is compared against the ad-unlock
 * threshold.
 */
package com.dalritro.pipi.wallpaper.vip

import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.internal.LinkedTreeMap
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.EventReporter4
import unnamed.StringDecoder

object FreeVipHelper {
    /**
     * The single preferences key under which the whole record map is stored as JSON.
     */
    private val recordsKey = StringDecoder.decode("")
    // Unlocked content, keyed by "type_configId"
    private var unlockMap = LinkedHashMap<String, UnlockBean>()

    private fun recordKey(id: String): String {
        return StringDecoder.decode("") + id
    }

    private fun unlockRecordKey(id: String): String {
        return StringDecoder.decode("") + id
    }

    /**
     * Reads from storage on every call. An empty or missing value gives an empty map, so callers
     * always get a map they can modify and write back.
     */
    private fun loadRecords(): LinkedTreeMap<String, RecordBean> {
        val string = SPUtils.getInstance().getString(recordsKey)
        if (TextUtils.isEmpty(string)) return LinkedTreeMap()
        return GsonUtils.fromJson(string, GsonUtils.getMapType(String::class.java, RecordBean::class.java))
    }

    /**
     * A null list does nothing. Duplicate keys overwrite, so the last entry wins, and nothing here
     * removes entries.
     */
    private fun cacheUnlockBeans(list: ArrayList<UnlockBean>?) {
        list?.forEach { unlockBean ->
            unlockMap["${unlockBean.type}_${unlockBean.configId}"] = unlockBean
        }
    }

    private fun freeRecordKey(id: String): String {
        return StringDecoder.decode("") + id
    }

    /**
     * The key must match the format used when caching. For example, type 2 and id "abc" give
     * "2_abc". A null configId in UnlockBean becomes "null" in the key.
     */
    private fun isUnlocked(selectedConfigId: String, selectedType: Int): Boolean {
        Tag.log(StringDecoder.decode("") + selectedConfigId + StringDecoder.decode("") + selectedType + StringDecoder.decode("") + unlockMap.keys)
        return unlockMap.containsKey(selectedType.toString() + "_" + selectedConfigId)
    }

    /**
     * Only the in-memory map is updated; the unlock is not written to preferences.
     */
    fun actionAddUnlock(selectedConfigId: String, selectedType: BeanType) {
        val unlockBean = UnlockBean(selectedConfigId, selectedType.code)
        unlockMap["${unlockBean.type}_${unlockBean.configId}"] = unlockBean
    }

    /**
     * Overwrites the stored count rather than adding to it.
     */
    fun saveRecordForKey(selectedConfigId: String, playVideoCount: Int) {
        val map = loadRecords()
        map[unlockRecordKey(selectedConfigId)] = RecordBean(selectedConfigId, playVideoCount)
        val json = GsonUtils.toJson(map)
        SPUtils.getInstance().put(recordsKey, json)
    }

    fun isBeanUnlocked(bean: BaseBean): Boolean {
        return isUnlocked(bean.execId, bean.beanType.code)
    }

    fun saveRecord(selectedConfigId: String, playVideoCount: Int) {
        val map = loadRecords()
        map[recordKey(selectedConfigId)] = RecordBean(selectedConfigId, playVideoCount)
        val json = GsonUtils.toJson(map)
        SPUtils.getInstance().put(recordsKey,json)
    }

    /**
     * Only themeType 1 is looked up; every other type returns null.
     */
    fun getRecordByType(videoId: String, themeType: Int): RecordBean? {
        var record:RecordBean? = null
        when (themeType) {
            1 -> {
                record = loadRecords()[freeRecordKey(videoId)]
            }
        }
        return record
    }

    /**
     * Falls back to 3 when there is no ad config or the field is null.
     */
    fun getAdUnlockCount(): Int {
        return AdManager.getAdConfig()?.adUnlockVipContent ?: 3
    }

    /**
     * A missing record counts as 0. With a threshold of 3, a stored count of 3 returns true.
     */
    fun hasReachedAdLimitForId(videoId: String): Boolean {
        val record = loadRecords()[unlockRecordKey(videoId)]
        return (record?.playVideoCount ?: 0) >= getAdUnlockCount()
    }

    /**
     * Only codes 0, 1, 2 and 5 pass; `or` evaluates every comparison, which is harmless here.
     */
    fun isSupportedType(platformCode: Int): Boolean {
        return (platformCode == 0) or (platformCode == 1) or (platformCode == 2) or (platformCode == 5)
    }

    fun isPayableBean(bean: BaseBean): Boolean {
        return ((bean.beanType == BeanType.WALLPAPER_DYNAMIC || bean.beanType == BeanType.WALLPAPER_STATIC) && PayManager.getSelectedProduct() != null)
                || (bean.beanType == BeanType.THEME && PayManager.getSingleProduct() != null)
    }

    /**
     * onComplete runs after both success and failure, so callers always continue. A null result
     * leaves the unlock map unchanged.
     */
    fun fetchUnlockState(onComplete: () -> Unit) {
        EventReporter4().requestUnlockState(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val postBean = if (result == null) null else GsonUtils.fromJson(result.optString(StringDecoder.decode("SVZBWA==")), UnlockPostBean::class.java)
                postBean?.let { cacheUnlockBeans(it.userUnlockList) }
                onComplete()
            }

            override fun onFailure(result: JSONObject?) {
                onComplete()
            }
        })
    }

    /**
     * A stored isFree flag wins even if the threshold was raised later. Otherwise the count is
     * compared to the current threshold, so count 2 with threshold 3 returns false.
     */
    fun isPlayAllowed(configId: String): Boolean {
        val record = loadRecords()[freeRecordKey(configId)]
        val playCount = record?.playVideoCount ?: 0
        val isFree = record?.isFree ?: false
        Tag.log(StringDecoder.decode("") + configId + StringDecoder.decode("") + playCount + StringDecoder.decode("") + isFree)
        if (isFree) return true
        return playCount >= getAdUnlockCount()
    }

    fun hasReachedAdLimit(configId: String): Boolean {
        val record = loadRecords()[recordKey(configId)]
        return (record?.playVideoCount ?: 0) >= getAdUnlockCount()
    }

    fun updateRecord(configId: String, playVideoCount: Int) {
        val map = loadRecords()
        // isFree is fixed at write time. With a threshold of 3, a count of 3 stores true.
        map[freeRecordKey(configId)] = RecordBean(configId, playVideoCount,isFree = playVideoCount >= getAdUnlockCount())
        val json = GsonUtils.toJson(map)
        Tag.log(StringDecoder.decode("") + configId + StringDecoder.decode("") + json)
        SPUtils.getInstance().put(recordsKey, json)
    }

    @Keep
    data class RecordBean(var id: String, var playVideoCount: Int = 0,var isFree:Boolean = false)
    @Keep
    data class UnlockBean(var configId: String?, var type: Int)
    /**
     * Shape of the server payload that fetchUnlockState parses before caching its unlock list.
     */
    @Keep
    data class UnlockPostBean(var userUnlockList: ArrayList<UnlockBean>?)
}

/*
 * Tracks once-per-day completion of sign-in, sharing and ad watching by storing a JSON DailyRecord
 * under a separate preference key for each. Marking saves today's formatted date with done set to
 * true and overwrites the previous record. Checking parses the stored JSON and counts it only when
 * its date string equals today's. A new day therefore turns every check false without clearing
 * storage.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DailyRecordStore {
    /**
     * Decoded preference keys; each action reads and writes only its own key.
     */
    @JvmField
    val signInKey = StringDecoder.decode("")
    @JvmField
    val adKey = StringDecoder.decode("")
    @JvmField
    val shareKey = StringDecoder.decode("")

    /**
     *  * @param json 保存的打卡记录
     *  * @return 当天是否已经打卡
     */
    private fun isRecordToday(json: String?): Boolean {
        // A missing or empty entry means nothing was recorded, so the check is false.
        if (TextUtils.isEmpty(json)) {
            return false
        }
        val record = GsonUtils.fromJson(json, DailyRecord::class.java)
        // Saving and checking use the same decoded pattern and locale, so the string comparison
        // below matches only while the two stay identical.
        val today = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(Date())
        Tag.log(StringDecoder.decode("") + record + StringDecoder.decode("") + today)
        return if (record.date == today) {
            record.isDone
        } else false
    }

    /**
     *  * 保存打卡记录
     */
    private fun saveRecord(key: String) {
        val currentDay = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(
            Date()
        )
        val record = DailyRecord(currentDay, true)
        val newInfo = GsonUtils.toJson(record)
        SPUtils.getInstance().put(key, newInfo)
    }

    /**
     *  * @return 当天是否已经打卡
     */
    val isSignedInToday: Boolean
        get() {
            val json = SPUtils.getInstance().getString(signInKey)
            val isSignToday = isRecordToday(json)
            Tag.log(StringDecoder.decode("") + isSignToday)
            return isSignToday
        }

    /**
     *  * 保存已打卡的信息
     */
    fun markSignedIn() {
        saveRecord(signInKey)
    }

    /**
     *  * 保存已分享的信息
     */
    fun markShared() {
        saveRecord(shareKey)
    }

    fun isSharedToday(): Boolean {
        val json = SPUtils.getInstance().getString(shareKey)
        return isRecordToday(json)
    }

    fun markAdWatched() {
        saveRecord(adKey)
    }

    val isAdWatchedToday: Boolean
        get() {
            val json = SPUtils.getInstance().getString(adKey)
            return isRecordToday(json)
        }
}

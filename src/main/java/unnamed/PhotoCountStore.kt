/*
 * Keeps one day's count in shared preferences as a single string made of a timestamp, a separator
 * and the count. saveTodayCount writes this string, and getTodayCount reads it back, giving 0
 * unless the stored timestamp falls on today.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

import java.text.SimpleDateFormat
import java.util.Locale

object PhotoCountStore {
    private val PREF_FILE_NAME = StringDecoder.decode("")
    private val PREF_KEY = StringDecoder.decode("")
    private val SEPARATOR = StringDecoder.decode("")

    @JvmStatic
    fun getTodayCount(): Int {
        val df = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())

        val storedData = SPUtils.getInstance(PREF_FILE_NAME)
            .getString(PREF_KEY) ?: return 0

        val parts = storedData.split(SEPARATOR)
        // A value without the separator splits into one part and counts as 0.
        if (parts.size < 2) return 0

        val timestampStr = parts[0]
        val countStr = parts[1]

        return if (TimeUtils.isToday(timestampStr,df)) {
            // For example, a value stored today with count text 5 gives 5, while non-numeric count
            // text gives 0.
            countStr.toIntOrNull() ?: 0
        } else {
            0
        }
    }

    @JvmStatic
    fun saveTodayCount(timestamp: String, count: Int) {
        val dataToStore = "$timestamp$SEPARATOR$count"
        SPUtils.getInstance(PREF_FILE_NAME)
            .put(PREF_KEY, dataToStore)
    }
}

package unnamed

import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper

/** Chinese text to pinyin (jpinyin), for the app lists' letter index */
object PinyinUtil {
    fun convertToPinyinString(text: String, separator: String, format: PinyinFormat): String =
        PinyinHelper.convertToPinyinString(text, separator, format)
}

/** Whether this index letter (pinyin initial) is the one picked on the letter bar */
fun String?.matchesLetter(letter: String): Boolean = this != null && this.startsWith(letter)

/*
 * UserFreeVipInfo is a kept holder for a title, the required and achieved set counts and a
 * countdown value. Its toString lists them between decoded labels and closes with ")".
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
class UserFreeVipInfo {
    var title: String = ""
    /**
     * Both counts start at 0 and are plain Ints with no bounds check between them.
     */
    var needSetCount: Int = 0
    var alreadySetCount: Int = 0
    /**
     * Stored as a Long defaulting to 0L; no unit is applied in this class.
     */
    var countdownTime: Long = 0L

    override fun toString(): String {
        return StringDecoder.decode("") + title +
                StringDecoder.decode("") + needSetCount +
                StringDecoder.decode("") + alreadySetCount +
                StringDecoder.decode("") + countdownTime + ")"
    }

}

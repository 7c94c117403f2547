package unnamed

import androidx.annotation.Keep

/** 某一天的打卡/分享/看广告记录 */
@Keep
class DailyRecord(var date: String?, var isDone: Boolean)

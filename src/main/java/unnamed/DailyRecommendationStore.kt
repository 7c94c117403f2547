/*
 * Keeps the daily recommended wallpapers as one Gson JSON string in SPUtils. save replaces the
 * whole list, and getRecommendations reads it back.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

/** 每日推荐的壁纸，存为 json，供快捷入口小部件展示 */
object DailyRecommendationStore {
    @JvmField
    val listKey = StringDecoder.decode("")

    fun save(list: ArrayList<WallpaperItem>) {
        SPUtils.getInstance().put(listKey, GsonUtils.toJson(list))
    }

    fun getRecommendations(): ArrayList<WallpaperItem> {
        val json = SPUtils.getInstance().getString(listKey)
        // When nothing has been saved yet, this gives an empty list rather than null.
        return if (TextUtils.isEmpty(json)) ArrayList()
        else GsonUtils.fromJson(json, GsonUtils.getListType(WallpaperItem::class.java))
    }

    /** 未看过的推荐数：保存的推荐都还未看过 */
    fun getUnreadCount(): Int = getRecommendations().size
}

/*
 * Marks ad slots in paged list data, and optionally inserts ad items there. It works from a
 * running count of data items that carries across pages until reset, so the slots stay in place as
 * more pages load.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * 列表数据中的广告位：第 bannerAdFixedPos 条为固定横幅，其后每 21 条的第 bannerAdN21Pos 条为 N21 横幅。
 * 分页加载时位置接着上一页算，刷新第一页前调用 [reset]。
 */
class ListDataHelper {

    enum class ListAdType { NULL, BANNER_FIXED_AD, BANNER_N21_AD }

    /** 已处理的数据条数（含之前各页） */
    private var itemCount = 0

    fun reset() {
        itemCount = 0
    }

    /** 给到达广告位的数据标记广告类型 */
    fun <T> insertAdItems(list: List<T>, mark: (T, ListAdType) -> Unit): ArrayList<T> =
        insertAdItems(list, mark, null)

    /** 传入 [createAd] 时在广告位插入一条广告数据并标记它，否则标记数据本身 */
    fun <T> insertAdItems(
        list: List<T>,
        mark: (T, ListAdType) -> Unit,
        createAd: ((ListAdType) -> T)?
    ): ArrayList<T> {
        val config = AdManager.getAdConfig()
        // Positions come from the ad config, with 3 and 4 as the defaults when there is no config.
        val fixedPos = config?.bannerAdFixedPos ?: 3
        val n21Pos = config?.bannerAdN21Pos ?: 4
        val result = ArrayList<T>(list.size)
        for (item in list) {
            val type = when {
                itemCount == fixedPos -> ListAdType.BANNER_FIXED_AD
                // With the defaults, index 3 gets the fixed banner, and 4, 25, 46 and so on get
                // N21 banners, since 4 % 21 is already 4. An n21Pos of 21 or more never matches.
                itemCount > fixedPos && itemCount % 21 == n21Pos -> ListAdType.BANNER_N21_AD
                else -> ListAdType.NULL
            }
            if (type != ListAdType.NULL) {
                if (createAd != null) {
                    // The ad goes in front of the item that reached the slot. The result gains one
                    // entry per slot, while itemCount counts only data items.
                    val ad = createAd(type)
                    mark(ad, type)
                    result.add(ad)
                } else {
                    mark(item, type)
                }
            }
            result.add(item)
            itemCount++
        }
        return result
    }

    fun markAdItem(bean: BaseBean, type: ListAdType) {
        bean.coverAdType = type
    }
}

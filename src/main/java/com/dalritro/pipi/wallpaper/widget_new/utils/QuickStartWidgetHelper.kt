/*
 * Builds lists of quick-start app beans from AppEnum and works out widget type and item size from
 * an ExecEntity's category. Each list method walks AppEnum.values() in declaration order and wraps
 * each entry in either a QuickStartAppBean or a QuickStartApp4DbBean. The default-bar variants
 * keep only the eleven packages they name. The object holds no state, so its calls can run in any
 * order.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.ExecEntity
import unnamed.StringDecoder

object QuickStartWidgetHelper {
    fun getAppBeanList(): ArrayList<QuickStartAppBean> {
        val list = ArrayList<QuickStartAppBean>()
        for (data in AppEnum.values()) {
            list.add(QuickStartAppBean(data.appPackage, data.appName, null, "", data.resId))
        }
        return list
    }

    fun getDefaultBarAppList(): ArrayList<QuickStartAppBean> {
        // Results follow AppEnum declaration order, not the order of this list. A package listed
        // here that no enum entry has is simply absent from the result.
        val filterPackage = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage
        )
        val result = AppEnum.values().asSequence()
            .filter {
                filterPackage.contains(it.appPackage)
            }.map {
                QuickStartAppBean(it.appPackage, it.appName, null, "", it.resId)
            }.toList()
        // The sequence yields a List, but the signature promises an ArrayList, so the items are
        // copied into one.
        val array = ArrayList<QuickStartAppBean>()
        array.addAll(result)
        return array
    }

    fun getWidgetType(entity: ExecEntity): Int {
        // The first branch whose decoded string equals the category wins. Any other category,
        // including one that matches nothing, gets 4.
        when (entity.category) {
            StringDecoder.decode("") -> {
                return 4
            }
            StringDecoder.decode("") -> {
                return 7
            }
            StringDecoder.decode("") -> {
                return 2
            }
            else -> {
                return 4
            }
        }
    }

    fun calculateItemSize(context: Context, entity: ExecEntity, column: Int, padding: Int = 0, prefix: Int = 0): Int {
        return when (entity.category) {
            StringDecoder.decode(""), StringDecoder.decode("") -> {
                // This is integer division, so any remainder is dropped: for example, if the
                // dimension resolves to 610 px and column is 4, the result is 152. A column of 0
                // throws ArithmeticException.
                context.getDimenPixelSize(R.dimen.pipi_dp_305) / column
            }
            else -> {
                context.getDimenPixelSize(R.dimen.pipi_dp_140) / column
            }
        }
    }

    fun getAppDb4BeanList(): ArrayList<QuickStartApp4DbBean> {
        val list = ArrayList<QuickStartApp4DbBean>()
        for (data in AppEnum.values()) {
            list.add(QuickStartApp4DbBean(data.appPackage, data.appName, "", data.resId))
        }
        return list
    }

    /**
     * 默认程序列表
     */
    fun getDefaultBarWidgetList(): List<QuickStartApp4DbBean> {
        val filterPackage = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage
        )
        // Unlike getDefaultBarAppList, this also passes each entry's horizontal and vertical
        // resource ids, and it returns the plain List without copying it.
        return AppEnum.values().asSequence()
            .filter {
                filterPackage.contains(it.appPackage)
            }.map {
            QuickStartApp4DbBean(it.appPackage, it.appName, "", it.resId,
                it.horizontalResId, it.verticalResId)
        }.toList()
    }


}

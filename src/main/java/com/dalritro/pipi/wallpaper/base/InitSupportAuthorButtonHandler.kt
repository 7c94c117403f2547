/*
 * Scans the products in list order and stops at the first auto-renewing product that has free days
 * and a non-empty showAmount. It sets both PayManager's from page and to page to that amount plus
 * a decoded suffix. If no product matches, nothing is set.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

val InitSupportAuthorButtonHandler : (ArrayList<VipProductBean>) -> Unit = {
    run lab@{
        it.forEach { vipProductBean ->
            if (PayManager.isAutoRenewalProduct(vipProductBean) && vipProductBean.freeDay > 0) {
                if (!TextUtils.isEmpty(vipProductBean.showAmount)) {
                    PayManager.setFromPage(vipProductBean.showAmount + StringDecoder.decode(""))
                    PayManager.setToPage(vipProductBean.showAmount + StringDecoder.decode(""))
                    return@lab
                }
            }
        }
    }
}

/*
 * Invoking it asks the given OpenVipDialog to purchase the stored VipProductBean, as a no-argument
 * function.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.detail.elment.OpenVipDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class OpenVipProductAction(private val dialog: OpenVipDialog, private val bean: VipProductBean) :
    Function0<Unit> {

    override fun invoke() {
        dialog.purchase(bean)
    }

}

package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class OpenVipProductAction(private val dialog: NewOpenVipDialog, private val bean: VipProductBean) :
    Function0<Unit> {

    override fun invoke() {
        dialog.purchase(bean)
    }

}

package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean


object VipProductOpenCallBack : Function1<VipProductBean, Unit> {
    // Default open callback; does nothing.
    override fun invoke(it: VipProductBean): Unit {
    }

}

package com.dalritro.pipi.wallpaper.vip

import unnamed.Function0

object VipProductAdapterFactory : Function0<VipProductView.VipProductAdapter> {
    override fun invoke(): VipProductView.VipProductAdapter {
        return VipProductView.VipProductAdapter()
    }

}

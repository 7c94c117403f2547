/*
 * Returns a new VipProductAdapter on each call, for callers that take a no-argument function.
 */
package com.dalritro.pipi.wallpaper.vip


object VipProductAdapterFactory : Function0<VipProductAdapter> {
    override fun invoke(): VipProductAdapter {
        return VipProductAdapter()
    }

}

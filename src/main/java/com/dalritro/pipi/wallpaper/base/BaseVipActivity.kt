package com.dalritro.pipi.wallpaper.base

/**
 * 会员页基类：打开会员页前由调用方放入 [eventHelper]（埋点与支付来源），
 * 支付成功后子类在 [onPayResult] 中收尾。
 */
abstract class BaseVipActivity : BaseActivity() {

    companion object {
        /** 本次打开会员页的埋点/来源信息 */
        @JvmStatic
        var eventHelper: EventHelper? = null
    }

    /** 支付结果，0 为成功；默认关闭页面 */
    open fun onPayResult(code: Int) {
        finish()
    }
}

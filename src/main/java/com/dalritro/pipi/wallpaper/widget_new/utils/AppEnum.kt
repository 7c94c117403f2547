package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * The apps the quick-start widgets offer by default: package, shown name and icon (a plain
 * placeholder image per app, used for the bar's horizontal and vertical forms too).
 */
enum class AppEnum(
    val appPackage: String,
    val appName: String,
    val resId: Int = 0,
    val horizontalResId: Int = resId,
    val verticalResId: Int = resId
) {
    WEI_XIN("com.tencent.mm", "WeChat", R.mipmap.ic_app_wei_xin),
    ZHI_FU_BAO("com.eg.android.AlipayGphone", "Alipay", R.mipmap.ic_app_zhi_fu_bao),
    WANG_YI_YUN_YIN_YUE("com.netease.cloudmusic", "NetEase Music", R.mipmap.ic_app_wang_yi_yun_yin_yue),
    KUAI_SHOU("com.smile.gifmaker", "Kuaishou", R.mipmap.ic_app_kuai_shou),
    DOU_YIN("com.ss.android.ugc.aweme", "Douyin", R.mipmap.ic_app_dou_yin),
    MEI_TUAN("com.sankuai.meituan", "Meituan", R.mipmap.ic_app_mei_tuan),
    QQ("com.tencent.mobileqq", "QQ", R.mipmap.ic_app_qq),
    WEI_BO("com.sina.weibo", "Weibo", R.mipmap.ic_app_wei_bo),
    QQ_YIN_YUE("com.tencent.qqmusic", "QQ Music", R.mipmap.ic_app_qq_yin_yue),
    TAO_BAO("com.taobao.taobao", "Taobao", R.mipmap.ic_app_tao_bao),
    E_LE_ME("me.ele", "Ele.me", R.mipmap.ic_app_e_le_me),
    XIAO_HONG_SHU("com.xingin.xhs", "Xiaohongshu", R.mipmap.ic_app_xiao_hong_shu),
}

package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** 服务端下发的底部导航项（MainTabBean.tabList 的元素） */
@Keep
class MainTab

/*
 * Island pets with id, widget code, icon, Lottie file and image folder; Null's icon is 0.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

/**
 * 灵动岛宠物：编号、对应的小组件 code、图标、Lottie 动画文件与图片目录
 */
enum class IslandPetEnum(
    val petId: String,
    val widgetCode: String,
    val petIconId: Int,
    val lottieFileName: String,
    val lottieImageAssets: String
) {
    Null("", "", 0, "", "")
}

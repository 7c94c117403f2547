package com.dalritro.pipi.wallpaper.pet

/**
 * 宠物的四个方向动画（各是一份 Lottie 文件）
 */
enum class PetAnimLottie {
    DOWN_ANIM,
    UP_ANIM,
    LEFT_ANIM,
    RIGHT_ANIM
}

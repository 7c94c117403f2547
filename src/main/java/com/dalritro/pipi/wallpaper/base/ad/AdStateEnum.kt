package com.dalritro.pipi.wallpaper.base.ad

/** Where an ad slot is in its life (AdSlotController.state). */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH
}

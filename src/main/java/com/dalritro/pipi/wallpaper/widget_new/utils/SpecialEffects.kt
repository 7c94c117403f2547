package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** The special effects a widget can play; a config keeps the effect by [effectName], its entry name (like WoodenFishSound). */
enum class SpecialEffects(val resId: Int) {
    Cold(R.mipmap.ic_widget_creativity_air_conditioner_cold),
    Hot(R.mipmap.ic_widget_creativity_air_conditioner_hot);

    val effectName: String get() = name
}

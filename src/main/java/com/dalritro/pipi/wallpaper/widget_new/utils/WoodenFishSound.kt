package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.RawRes
import com.dalritro.pipi.wallpaper.R

/** The sounds of the wooden fish; a config keeps the sound by [soundName], which is its entry name (like WidgetType's codes). */
enum class WoodenFishSound(@RawRes val resId: Int) {
    Crisp(R.raw.wooden_fish_crisp);

    val soundName: String get() = name
}

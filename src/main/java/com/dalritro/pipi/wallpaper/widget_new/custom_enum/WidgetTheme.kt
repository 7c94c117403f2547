package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** The two theme styles the widget detail page offers. */
enum class WidgetTheme {
    THEME1,
    THEME2
}

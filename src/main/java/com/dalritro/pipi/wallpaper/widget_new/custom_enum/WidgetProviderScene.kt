package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** Where a widget preview is shown. */
enum class WidgetProviderScene {
    WIDGET_DETAIL
}

package com.dalritro.pipi.wallpaper.base.enum_class

/** The feature an event or a permission request comes from (callers only carry it). */
enum class FunctionScene

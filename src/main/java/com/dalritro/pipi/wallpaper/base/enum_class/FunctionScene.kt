package com.dalritro.pipi.wallpaper.base.enum_class

/**
 * 触发功能（如申请权限）的场景
 */
enum class FunctionScene

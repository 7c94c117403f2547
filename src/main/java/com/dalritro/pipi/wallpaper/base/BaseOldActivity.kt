package com.dalritro.pipi.wallpaper.base

/**
 * 旧页面基类（启动页），钩子同 [BaseActivity]
 */
abstract class BaseOldActivity : BaseActivity()

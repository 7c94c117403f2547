/*
 * An Int callback with an empty body, so calling it has no effect.
 */
package com.dalritro.pipi.wallpaper.base

val PopDetainUserDialogCallback : (Int) -> Unit = {}

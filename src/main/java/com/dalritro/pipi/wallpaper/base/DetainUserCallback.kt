/*
 * An Int callback with an empty body, so invoking it changes nothing.
 */
package com.dalritro.pipi.wallpaper.base

val DetainUserCallback : (Int) -> Unit = {}

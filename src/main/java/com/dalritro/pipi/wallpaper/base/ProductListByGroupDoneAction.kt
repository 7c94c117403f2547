/*
 * A no-argument action with an empty body, so invoking it does nothing.
 */
package com.dalritro.pipi.wallpaper.base

val ProductListByGroupDoneAction : () -> Unit = {}

/*
 * Serializable pair of a local path string and an int type, both with defaults.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class LocalPathBean(
    var path: String= "",
    var type: Int = 0
) : Serializable

/*
 * Holds one app's label, package name, theme id, icon and image URL, plus flags for whether it is
 * selected and can be set.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AppInfoBean(
    var label: String = "",
    var packageName: String = "",
    var themeId: Long = 0L,
    var icon: Drawable? = null,
    var url: String? = "",
    var select: Boolean = false,
    var enable2Set: Boolean = false
) : Serializable

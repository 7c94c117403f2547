/*
 * An item's author: head image URL and name, both nullable, defaulting to empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AuthorBean(
    val headUrl: String? = "",
    var name: String? = ""
) : Serializable

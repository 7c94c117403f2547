/*
 * Lists AB experiments; its only entry, All, decodes its code at load.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import unnamed.StringDecoder

/**
 * AB 实验，code 为实验标识
 */
enum class PiPiABEnum(val code: String) {
    All(StringDecoder.decode(""))
}

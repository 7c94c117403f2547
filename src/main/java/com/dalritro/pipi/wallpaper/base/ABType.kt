/*
 * Lists A/B experiments whose group is fetched from the server by their code.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.StringDecoder

/**
 * 向服务端拉取分组的实验，code 为实验 id
 */
enum class ABType(val code: String) {
    CHECK_IS_AGREE_PROXY(StringDecoder.decode(""))
}

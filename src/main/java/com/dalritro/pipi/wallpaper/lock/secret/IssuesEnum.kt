package com.dalritro.pipi.wallpaper.lock.secret

import unnamed.StringDecoder

/**
 * 文字锁的六个密保问题，key 是问题文字（保存、比对都用它）
 */
enum class IssuesEnum(val key: String) {
    issues_1(StringDecoder.decode("")),
    issues_2(StringDecoder.decode("")),
    issues_3(StringDecoder.decode("")),
    issues_4(StringDecoder.decode("")),
    issues_5(StringDecoder.decode("")),
    issues_6(StringDecoder.decode(""))
}

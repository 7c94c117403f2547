/*
 * Each question text is the stored key, so changing a string stops answers saved under the old
 * text from matching.
 */
package com.dalritro.pipi.wallpaper.lock.secret

/**
 * 文字锁的六个密保问题，key 是问题文字（保存、比对都用它）
 */
enum class IssuesEnum(val key: String) {
    issues_1("What is your pet's name?"),
    issues_2("Which city were you born in?"),
    issues_3("What was your first school?"),
    issues_4("What is your favourite food?"),
    issues_5("What is your best friend's name?"),
    issues_6("What was your first phone?")
}

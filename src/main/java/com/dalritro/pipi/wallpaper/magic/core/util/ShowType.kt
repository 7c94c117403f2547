/*
 * Selects whether the preview data or the applied wallpaper data is rendered.
 */
package com.dalritro.pipi.wallpaper.magic.core.util

/** 渲染哪一份数据：应用内预览的，或设为壁纸的 */
enum class ShowType {
    preview, setUp
}

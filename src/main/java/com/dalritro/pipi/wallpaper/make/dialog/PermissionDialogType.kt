/*
 * Two-value style switch: request has ordinal 0 and reject has ordinal 1.
 */
package com.dalritro.pipi.wallpaper.make.dialog

/** 制作前授权弹窗的两种样式：首次请求，或被拒后再次说明 */
enum class PermissionDialogType {
    request,
    reject
}

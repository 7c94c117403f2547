package com.dalritro.pipi.wallpaper.make.util.oss

import androidx.annotation.Keep

/** The server's short-lived OSS credentials for uploading a made wallpaper. */
@Keep
class StsConfigBean {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var endpoint: String? = null
    var securityToken: String? = null
}

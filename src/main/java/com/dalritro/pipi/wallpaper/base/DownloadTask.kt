/*
 * Holds a download's source url and target save path, with a reuse flag defaulting to true.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

@Keep
data class DownloadTask(val savePath:String, val url:String, var isReuse:Boolean = true)

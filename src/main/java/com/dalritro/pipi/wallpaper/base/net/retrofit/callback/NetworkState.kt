package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

/** The state of a request ([EnqueueCallImpl]). */
enum class NetworkState {
    LOADING,
    SUCCESS,
    ERROR
}

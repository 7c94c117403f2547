package com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces

/** What a view shows for a request: its content, a loading state or an error. */
enum class ViewState {
    NORMAL,
    LOADING,
    ERROR
}

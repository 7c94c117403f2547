package com.dalritro.pipi.wallpaper.base.net.okhttp.download

/** A download's state (0 stopped, 1 pending, 2 connected, 3 running, 4 failed, 5 done) and its bytes. */
class Progress {
    var status: Int = 0
    var soFar: Long = 0
    var total: Long = 0
}

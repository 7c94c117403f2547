package com.dalritro.pipi.wallpaper.vip.dialog

object PopRetainAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing
    }

}

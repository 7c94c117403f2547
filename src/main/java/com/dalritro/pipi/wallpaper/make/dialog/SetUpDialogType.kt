package com.dalritro.pipi.wallpaper.make.dialog

/** Which outcome [MakeWallpaperSetUpDialog] shows after a made wallpaper was set. */
enum class SetUpDialogType {
    success,
    failure
}

package com.dalritro.pipi.wallpaper.theme.tutoria

import com.google.android.exoplayer2.Player

/**
 * 播放器监听，全部使用默认回调
 */
class ThemeSetupVideoTutorialPlayerListener : Player.Listener

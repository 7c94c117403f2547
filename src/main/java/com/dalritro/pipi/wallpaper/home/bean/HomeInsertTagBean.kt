package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

/** The home insert-ad tag the server answers (AppUserManager.requestHomeInsertTag). */
@Keep
class HomeInsertTagBean : Serializable

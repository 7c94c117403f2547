/*
 * Student calendar widget settings; the default is gender 0, which isBoy reads as a boy, with
 * black text.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class StudentCalendarConfig(
    var gender: Int,
    var textColor: ColorBean,
) {

    // gender 0 stands for a boy
    val isBoy get() = gender == 0

    companion object {

        fun createDefault() = StudentCalendarConfig(0, ColorBean(Color.BLACK, true))
    }
}

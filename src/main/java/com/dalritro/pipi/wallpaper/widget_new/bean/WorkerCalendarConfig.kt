/*
 * Holds one mutable text color setting: createDefault builds a black text color, and toString puts
 * a decoded prefix in front of the color's own string form.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringDecoder

@Keep
data class WorkerCalendarConfig(var textColor: ColorBean) {

    companion object {
        fun createDefault() = WorkerCalendarConfig(
            textColor = ColorBean(Color.BLACK, true)
        )
    }

    override fun toString(): String {
        return StringDecoder.decode("") + textColor + ")"
    }
}

/*
 * Models each editable widget setting as its own subtype of one closed base class, such as colors,
 * photos, icon layout, sounds or weather area. Callers branch on the concrete subtype to read its
 * fields, and the companion's descMapping pairs subtype classes with description text. Every
 * subtype replaces the generated toString with one that joins decoded label text, its field values
 * and a closing parenthesis, while equals and hashCode stay generated from the constructor fields.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean

import unnamed.StringDecoder

/**
 * The private constructor can be called only from inside this class, so the nested types here are
 * the only possible subclasses.
 */
abstract class EditConfig private constructor() {

    @Keep
    data class TextColor(val textColor: ColorBean) : EditConfig() {
        /**
         * String concatenation calls textColor's own toString, so this output depends on how
         * ColorBean formats itself.
         */
        override fun toString(): String = StringDecoder.decode("") + textColor + ")"
    }

    @Keep
    data class BackgroundColor(val backgroundColor: BackgroundColorChoose) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + backgroundColor + ")"
    }

    /**
     * alpha is a var that feeds the generated equals and hashCode, so changing it while the object
     * is a map key or set element leaves it under its old hash.
     */
    @Keep
    data class Alpha(var alpha: Int) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + alpha + ")"
    }

    @Keep
    data class StudentGender(val gender: Int) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + gender + ")"
    }

    @Keep
    data class TimeFormat(val is24HourFormat: Boolean) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + is24HourFormat + ")"
    }

    /**
     * With no argument fileUrl is an empty string, and two instances are equal exactly when their
     * fileUrl values match.
     */
    @Keep
    data class PhotoSelect(val fileUrl: String = "") : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + fileUrl + ")"
    }

    /**
     * quickBean may be null; concatenation then writes the text null instead of throwing.
     */
    @Keep
    data class AppSelect(var quickBean: QuickStartAppBean?) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + quickBean + ")"
    }

    @Keep
    data class IconColumnNum(var iconColumnNumBean: IconColumnNumBean) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + iconColumnNumBean + ")"
    }

    /**
     * Defaults give corner 7 with bounds 0 and 20, but nothing here keeps corner between min and
     * max, so code that changes these vars must keep that order itself.
     */
    @Keep
    data class IconCorner(var corner: Int = 7, var min: Int = 0, var max: Int = 20) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + corner +
                StringDecoder.decode("") + min +
                StringDecoder.decode("") + max + ")"
    }

    /**
     * photos is a val, but the ArrayList stays mutable; adding or removing items changes equals
     * and hashCode, which compare the list element by element.
     */
    @Keep
    data class MultiPhotoSelect(val photos: ArrayList<MultiPhotoListBean> = arrayListOf()) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + photos + ")"
    }

    @Keep
    data class PicturePollingInterval(var interval: Long) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + interval + ")"
    }

    @Keep
    data class PictureBorder(var borderBean: PictureBorderBean) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + borderBean + ")"
    }

    @Keep
    data class SpecialEffects(var effectName: String, var resId: Int) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + effectName +
                StringDecoder.decode("") + resId + ")"
    }

    /**
     * Only text can change after construction, and nothing in this class limits it by maximum.
     */
    @Keep
    data class CustomText(val title: String, var text: String, val maximum: Int) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + title +
                StringDecoder.decode("") + text +
                StringDecoder.decode("") + maximum + ")"
    }

    @Keep
    data class WoodenFishSound(var soundName: String) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + soundName + ")"
    }

    @Keep
    data class WoodenFishTappingMethod(var auto: Boolean) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + auto + ")"
    }

    @Keep
    data class MemorialDaySetting(var cycleTime: Int, var time: Long) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + cycleTime +
                StringDecoder.decode("") + time + ")"
    }

    @Keep
    data class DesktopAudioSetting(
        var voice: DesktopAudioBean,
        var avatar: DesktopAudioAvatarBean,
        var componentText: String,
        var messageText: String
    ) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + voice +
                StringDecoder.decode("") + avatar +
                StringDecoder.decode("") + componentText +
                StringDecoder.decode("") + messageText + ")"
    }

    @Keep
    data class CustomAvatar(val title: String, val customAvatarBean: CustomAvatarBean) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + title +
                StringDecoder.decode("") + customAvatarBean + ")"
    }

    @Keep
    data class AirConditioner(val control: Boolean, var effect: Boolean) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + control +
                StringDecoder.decode("") + effect + ")"
    }

    /**
     * dailyNum defaults to 1, so CustomAreaWeather(loc) equals CustomAreaWeather(loc, 1).
     */
    @Keep
    data class CustomAreaWeather(var locationBean: LocationBean, val dailyNum: Int = 1) : EditConfig() {
        override fun toString(): String = StringDecoder.decode("") + locationBean +
                StringDecoder.decode("") + dailyNum + ")"
    }

    /**
     * Each description is decoded once, when the companion initializes, not on each lookup.
     * Lookups need the exact Class, as in descMapping[config.javaClass], and a class that is not a
     * key gives null.
     */
    companion object {
        // Description text shown for each editable config type
        val descMapping: Map<Class<out Any>, String> = mapOf(
            TextColor::class.java to StringDecoder.decode(""),
            BackgroundColor::class.java to StringDecoder.decode(""),
            Alpha::class.java to StringDecoder.decode(""),
            StudentGender::class.java to StringDecoder.decode(""),
            TimeFormat::class.java to StringDecoder.decode(""),
            AppSelect::class.java to StringDecoder.decode(""),
            PhotoSelect::class.java to StringDecoder.decode(""),
            IconColumnNum::class.java to StringDecoder.decode(""),
            IconCorner::class.java to StringDecoder.decode(""),
            MultiPhotoSelect::class.java to StringDecoder.decode(""),
            PicturePollingInterval::class.java to StringDecoder.decode(""),
            PictureBorder::class.java to StringDecoder.decode(""),
            SpecialEffects::class.java to StringDecoder.decode(""),
            WoodenFishSound::class.java to StringDecoder.decode(""),
            WoodenFishTappingMethod::class.java to StringDecoder.decode(""),
            MemorialDaySetting::class.java to StringDecoder.decode(""),
            CustomAvatarBean::class.java to StringDecoder.decode(""),
            CustomAreaWeather::class.java to StringDecoder.decode("")
        )
    }
}

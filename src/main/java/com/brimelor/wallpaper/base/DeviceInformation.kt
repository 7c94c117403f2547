package com.brimelor.wallpaper.base

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils

/** This device's identity and model, as the reports and requests send them. */
object DeviceInformation {

    fun getDeviceId(): String = DeviceUtils.getUniqueDeviceId()

    fun androidId(): String = DeviceUtils.getAndroidID()

    fun osVersion(): String = DeviceUtils.getSDKVersionName()

    fun deviceModel(): String = DeviceUtils.getModel()

    fun brand(): String = android.os.Build.BRAND

    fun manufacturer(): String = DeviceUtils.getManufacturer()

    fun screenSize(): String = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"

    /** The id with brand, model and system version, one line. */
    fun getDeviceInfo(): String =
        listOf(getDeviceId(), brand(), deviceModel(), osVersion()).joinToString(",")
}

/*
 * Creates the WeChat API object for the application instance, with a decoded string as the app id
 * and signature checking turned off.
 */
package com.dalritro.pipi.wallpaper.base

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalritro.pipi.wallpaper.MainApplication
import unnamed.StringDecoder

val ShareApiFactory: () -> IWXAPI = {
    WXAPIFactory.createWXAPI(MainApplication.getAppInstance(),StringDecoder.decode(""),false)
}

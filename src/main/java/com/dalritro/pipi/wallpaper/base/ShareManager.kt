/*
 * Shares a web page link to WeChat. share wraps a page object in a message with a title and
 * description and renders the app icon into a 150×150 PNG thumbnail. It then sends the request
 * through an API object that is built by ShareApiFactory on first use and reused afterwards. The
 * scene is the chat session unless the timeline is requested, and any other value falls back to
 * the session. Each request carries a transaction id made from a prefix and the current time in
 * milliseconds.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.dalritro.pipi.wallpaper.R
import java.io.ByteArrayOutputStream
import unnamed.StringDecoder

object ShareManager {

    private val shareTitle: String = StringDecoder.decode("")
    private val shareDescription: String = StringDecoder.decode("")

    private val apiLazy: Lazy<IWXAPI> = lazy(ShareApiFactory)

    /**
     * Compresses to PNG before recycling, because a recycled bitmap can no longer be drawn or
     * encoded. The quality argument of 100 does not matter for PNG, which is lossless.
     */
    private fun Bitmap.toBytes(isRecycle: Boolean): ByteArray {
        val bos = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.PNG, 100, bos)
        if (isRecycle) {
            this.recycle()
        }
        val finishBytes = bos.toByteArray()
        try {
            bos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return finishBytes
    }

    private fun getApi(): IWXAPI {
        return apiLazy.value
    }

    /**
     * With prefix "share" at time 1234 ms the id is "share1234"; a null prefix yields just "1234".
     */
    private fun generateTransaction(type: String?): String {
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else {
            type + System.currentTimeMillis()
        }
    }

    fun share(context: Context,permScope: Int = SendMessageToWX.Req.WXSceneSession){
        val wbpg = WXWebpageObject()
        wbpg.webpageUrl = ""

        val msg = WXMediaMessage(wbpg)
        msg.title = shareTitle
        msg.description = shareDescription

        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.icon)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        // The full-size icon is freed once the scaled copy exists, since only the thumbnail is
        // sent.
        bmp.recycle()

        msg.thumbData = thumbBmp.toBytes(true)
        val req = SendMessageToWX.Req()
        req.transaction = generateTransaction(StringDecoder.decode(""))
        req.message = msg
        // Example: passing 5 matches neither branch, so the share goes to the chat session.
        req.scene = when (permScope) {
            SendMessageToWX.Req.WXSceneSession -> SendMessageToWX.Req.WXSceneSession //分享到好友
            SendMessageToWX.Req.WXSceneTimeline -> SendMessageToWX.Req.WXSceneTimeline//分享到朋友圈
            else -> SendMessageToWX.Req.WXSceneSession //分享到好友
        }
        getApi().sendReq(req)
    }
}

/*
 * Parses one field of the response into a HomeDayRecommendInfo and passes it to the callback. A
 * null response or null parse result skips the callback, and request failures are ignored, so the
 * callback may never run.
 */
package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo

import org.json.JSONObject

import unnamed.ApiCallbacks.JsonCallback
import unnamed.StringDecoder.decodeUTF8
import unnamed.ValueCallback

class DayRecommendCallback(private val callback: ValueCallback<HomeDayRecommendInfo>) : JsonCallback {
    override fun onSuccess(response: JSONObject?) {
        response?.let {
            GsonUtils.fromJson(it.optString(decodeUTF8("SVZBWA==")), HomeDayRecommendInfo::class.java)
        }?.let {
            callback.call(it)
        }
    }

    override fun onFailure(response: JSONObject?) {

    }
}

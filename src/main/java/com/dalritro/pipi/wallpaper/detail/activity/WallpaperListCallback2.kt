/*
 * On success, pulls one string field out of the JSON, converts it to a list of WallPaperBean
 * through Gson and hands it to the callback; a null object or a failure does nothing.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.StringDecoder

class WallpaperListCallback2(
    private val callback: (ArrayList<WallPaperBean>) -> Unit
) : ApiCallbacks.JsonCallback{
    override fun onSuccess(obj: JSONObject?) {
        obj?.let {
            // If the key is absent optString returns an empty string, which still goes to Gson.
            val dataString = obj.optString(StringDecoder.decode(""))
            callback.invoke(
                GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                    dataString, GsonUtils.getListType(
                        WallPaperBean::class.java
                    )
                )
            )
        }
    }

    override fun onFailure(obj: JSONObject?) {

    }
}

/*
 * Holds one AB experiment record parsed from the server and reads its value out of the JSON in
 * configData.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringDecoder

@Keep
class PiPiABBean {
    //id
    var id: Int = 0
    //prdSeries
    var prdSeries: Int = 0
    //status
    var status: Int = 0
    //code
    var code: String = ""
    //configData
    var configData: String = ""
    //desc
    var desc: String = ""
    //prdId
    var prdId: String = ""

    /**
     * 获取AB返回值
     */
    fun getAbValue(): String {
        // Throws JSONException if configData, empty by default, is not a JSON object.
        val jsonObject = JSONObject(configData)
        return jsonObject.optString(StringDecoder.decode(""), "")
    }

}

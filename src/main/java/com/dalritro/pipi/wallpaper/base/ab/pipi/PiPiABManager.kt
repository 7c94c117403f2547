/*
 * Caches AB experiment records in memory by code, fetching them over the network on demand and
 * comparing their values with expected ones. verificationAB calls requestAb on a cache miss and
 * then checks the cache again. isAbMatch only reads the cache.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.NetworkRequest
import unnamed.StringDecoder

/**
 * AB实验管理类
 */
object PiPiABManager {

    /**
     * Keyed by PiPiABBean.code; a later response overwrites an earlier entry with the same code.
     */
    private val abBeans: MutableMap<String, PiPiABBean> = mutableMapOf()

    /**
     * 检查AB实验与本地是否匹配
     */
    fun verificationAB(enum: PiPiABEnum, abValue: String, listeners: (Boolean) -> Unit) {
        if (abBeans[enum.code] == null) {
            requestAb(enum) {
                if (it) {
                    // Re-enters the check; it reaches the comparison only if the response stored
                    // an entry under enum.code, otherwise another request is made.
                    verificationAB(enum, abValue) {
                        listeners.invoke(it)
                    }
                } else {
                    listeners.invoke(false)
                }
            }
        } else {
            if (abValue == abBeans[enum.code]!!.getAbValue()) {
                listeners.invoke(true)
            } else {
                listeners.invoke(false)
            }
        }
    }

    /**
     * 获取AB实验
     */
    fun requestAb(enum: PiPiABEnum, listener: (Boolean) -> Unit) {
        NetworkRequest().post(
            JSONObject().put(
                StringDecoder.decode(""),
                enum.code
            ),
            object : ApiCallbacks.JsonCallback {
                override fun onFailure(jsonObject: JSONObject?) {
                    listener.invoke(false)
                }

                override fun onSuccess(jsonObject: JSONObject?) {
                    // A null response body gives null beans, which ends in listener(false).
                    val beans = jsonObject?.run {
                        GsonUtils.fromJson<ArrayList<PiPiABBean>>(
                            optString(StringDecoder.decode("")),
                            GsonUtils.getListType(PiPiABBean::class.java)
                        )
                    }
                    beans?.forEach {
                        abBeans[it.code] = it
                    }
                    // Success means some records were returned, even if none carries the requested
                    // code.
                    if (!beans.isNullOrEmpty()) {
                        listener.invoke(true)
                    } else {
                        listener.invoke(false)
                    }
                }

            }
        )
    }

    /**
     * 上报AB实验
     */
    fun postAB(enum: PiPiABEnum) {
        // Sends the request only to fill the cache; the outcome is ignored.
        requestAb(enum) {}
    }

    fun isAbMatch(enum: PiPiABEnum, expectValue: String): Boolean {
        // A missing entry compares as an empty string.
        val abValue = abBeans[enum.code]?.getAbValue() ?: ""
        Tag.log(StringDecoder.decode("") + enum.code + StringDecoder.decode("") + abValue + StringDecoder.decode("") + expectValue)
        return expectValue == abValue
    }


}

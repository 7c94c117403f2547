package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.ApiCallbacks.JsonCallback
import unnamed.ApiCallbacks.RequestBuilder
import unnamed.StringDecoder.decode

/** The app server's requests for A/B, pay, weather, video community, pets, the desktop-audio widget's voices and storage credentials. */
class NetworkRequest : ReporterBase() {

    private fun sendEvent(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(decode("")))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /** Gives the answer's data to [callback], or the answer's code (-1 without one). */
    private fun sendForResult(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendEvent(params, object : JsonCallback {
            override fun onSuccess(data: JSONObject?) = callback.onSuccess(data ?: JSONObject())

            override fun onFailure(data: JSONObject?) = callback.onError(errorCode(data))
        })
    }

    private fun sendForProducts(params: JSONObject, callback: ResultCallback2<ArrayList<VipProductBean>, Int>) {
        sendEvent(params, object : JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val products: ArrayList<VipProductBean>? = data?.let {
                    GsonUtils.fromJson(it.optString(decode("")), GsonUtils.getListType(VipProductBean::class.java))
                }
                if (products == null) callback.onError(-1) else callback.onSuccess(products)
            }

            override fun onFailure(data: JSONObject?) = callback.onError(errorCode(data))
        })
    }

    private fun errorCode(answer: JSONObject?): Int = answer?.optInt("code", -1) ?: -1

    fun post(params: JSONObject, callback: JsonCallback) {
        sendEvent(params, callback)
    }

    fun postJson(params: JSONObject, callback: JsonCallback) {
        sendEvent(params, callback)
    }

    fun fetchList(params: JSONObject, callback: JsonCallback) {
        sendEvent(params, callback)
    }

    fun fetchPetList(params: JSONObject, callback: JsonCallback) {
        sendEvent(params, callback)
    }

    fun request(params: JSONObject, callback: JsonCallback) {
        sendEvent(params, callback)
    }

    fun requestVoiceList(params: JSONObject, callback: JsonCallback) {
        sendEvent(params, callback)
    }

    fun requestStsConfig(callback: JsonCallback) {
        sendEvent(JSONObject(), callback)
    }

    fun requestAutoRenewal(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendForResult(params, callback)
    }

    fun requestDetainInfo(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendForResult(params, callback)
    }

    fun reportBehavior(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendForResult(params, callback)
    }

    fun reportPaySuccess(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendForResult(params, callback)
    }

    fun uploadPayStatistics(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendForResult(params, callback)
    }

    fun querySignState(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendForResult(params, callback)
    }

    fun checkOrder(params: JSONObject, callback: ResultCallback2<JSONObject, Int>) {
        sendForResult(params, callback)
    }

    fun getProductListByGroup(params: JSONObject, callback: ResultCallback2<ArrayList<VipProductBean>, Int>) {
        sendForProducts(params, callback)
    }

    fun getProductList(params: JSONObject, callback: ResultCallback2<ArrayList<VipProductBean>, Int>) {
        sendForProducts(params, callback)
    }
}

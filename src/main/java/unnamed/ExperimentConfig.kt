/*
 * Fetches A/B experiment settings and answers whether an experiment has a given mark number.
 * fetchExperiments sends the code of every ABType as a JSON array through EventReporter3. It
 * parses a string field of the response into CodeBean objects and replaces the cached list only
 * when that parse yields a list. isMarkNumMatch reads that cache.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.CodeBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONArray
import org.json.JSONObject

object ExperimentConfig {
    private var codeBeans = ArrayList<CodeBean>()
    private var abTypes: List<ABType> = ABType.values().toList()

    /**
     * The callback gets 200 after the cache is replaced, and 400 on failure or on a null or
     * unparsed response. It gets 500 if building or sending the request throws synchronously.
     */
    fun fetchExperiments(callback: ValueCallback<Int>? = null) {
        try {
            val ids = JSONArray()
            abTypes.forEach {
                ids.put(it.code)
            }
            val data = JSONObject()
            data.put(StringDecoder.decode(""), ids)
            val reporter = EventReporter3()
            reporter.reportEvent(data, object : ApiCallbacks.JsonCallback {
                override fun onSuccess(jsonObject: JSONObject?) {
                    val experimentBeans: ArrayList<CodeBean>? = if (jsonObject == null) {
                        null
                    } else {
                        val experimentConfig = jsonObject.optString(StringDecoder.decode(""))
                        val type = GsonUtils.getListType(CodeBean::class.java)
                        val beans: ArrayList<CodeBean>? = GsonUtils.fromJson(experimentConfig, type)
                        beans
                    }
                    Tag.logDefault(StringDecoder.decode("") + jsonObject)
                    if (experimentBeans != null) {
                        codeBeans.clear()
                        codeBeans.addAll(experimentBeans)
                        callback?.call(200)
                    } else {
                        callback?.call(400)
                    }
                }

                override fun onFailure(jsonObject: JSONObject?) {
                    callback?.call(400)
                }
            })
        } catch (e: Exception) {
            callback?.call(500)
        }
    }

    /**
     * The loop never stops at a match, so the last bean with that experimentId decides: entries
     * with markNum 1 then 2 make markNum 1 return false. With no matching entry the result is
     * false.
     */
    fun isMarkNumMatch(id: ABType, markNum: Int): Boolean {
        var isMatch = false
        codeBeans.forEach {
            if (id.code == it.experimentId) {
                isMatch = it.markNum == markNum
            }
        }
        return isMatch
    }
}

/*
 * Sends two kinds of JSON requests through EventReporter4, parses the replies into lists of beans
 * with Gson, and hands the lists to a callback. postWallpapers builds its request from page,
 * product and the fp string. It adds one extra field for one product value and uses that same
 * product check to parse the reply as ThemeBean or WallPaperBean items. requestRecommendTabs sends
 * only the fp string and parses SetSuccessRecommendTabBean items. On failure, both report null to
 * the callback.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import org.json.JSONObject

class ThemeRequester {

    fun postWallpapers(
        page: String,
        product: String,
        fpStr: String,
        w: (List<BaseBean>?) -> Unit
    ) {
        val data = JSONObject().apply {
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), product)
            put(StringDecoder.decode(""), fpStr)
            // The extra field here and the ThemeBean branch in onSuccess depend on the same
            // product comparison, so changing one requires changing the other to match.
            if (product == StringDecoder.decode("")) {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        }
        EventReporter4().requestWallpapers(data, object : ApiCallbacks.JsonCallback {
            override fun onFailure(response: JSONObject?) {
                w.invoke(null)
            }

            override fun onSuccess(response: JSONObject?) {
                // Reads one string field of the reply as a JSON array of beans. If the response is
                // null, data stays null.
                val data: List<BaseBean>? = if (product == StringDecoder.decode("")) {
                    response?.let {
                        val themes: ArrayList<ThemeBean> = GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")),
                            GsonUtils.getListType(ThemeBean::class.java)
                        )
                        themes
                    }
                } else {
                    response?.let {
                        val wallpapers: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")), GsonUtils.getListType(
                                WallPaperBean::class.java
                            )
                        )
                        wallpapers
                    }
                }
                // Copies the items into a new List<BaseBean>. A null response still yields an
                // empty list here, so only onFailure hands null to the callback.
                val list = mutableListOf<BaseBean>()
                data?.forEach {
                    list.add(it)
                }
                w.invoke(list)
            }

        })

    }


    fun requestRecommendTabs(fpStr: String, w: (List<SetSuccessRecommendTabBean>?) -> Unit) {
        val data = JSONObject()
        data.put(StringDecoder.decode(""), fpStr)
        EventReporter4().requestTabs(data, object : ApiCallbacks.JsonCallback {
            override fun onFailure(response: JSONObject?) {
                w.invoke(null)
            }

            override fun onSuccess(response: JSONObject?) {
                // If response is null, the callback is not invoked at all. postWallpapers behaves
                // differently and reports an empty list in that case.
                response?.let {
                    val list: ArrayList<SetSuccessRecommendTabBean> = GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(SetSuccessRecommendTabBean::class.java)
                    )
                    w.invoke(list)
                }
            }
        })
    }
}

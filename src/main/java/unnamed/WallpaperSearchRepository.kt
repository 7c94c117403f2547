/*
 * Sends wallpaper search, tag-group and search-suggestion requests through a new EventReporter4
 * for each call, then hands parsed results to registered listeners. Two nullable fields hold the
 * listeners, and every delivery uses a safe call. Results therefore arrive only if
 * setWallpaperListener or setGuessListener was called before the response comes back. Request
 * parameters are packed into a JSONObject, and each response is read from a single string field
 * parsed with GsonUtils.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import org.json.JSONObject

class WallpaperSearchRepository {
    private var guessListener: SearchGuessListener? = null
    private var wallpaperListener: WallpaperListCallback? = null
    /**
     * Puts keyword, the page value i, pageSize and num into the request body, each under its own
     * decoded key. pageSize defaults to 10 and num to 0.
     */
    fun loadWallpapers(keyword: String, i: Int, pageSize: Int = 10, num: Int = 0) {
        val j = JSONObject()
        j.put(StringDecoder.decode(""), keyword)
        j.put(StringDecoder.decode(""), i)
        j.put(StringDecoder.decode(""), pageSize)
        j.put(StringDecoder.decode(""), num)
        EventReporter4().requestSearchWallpapers(j, object : ApiCallbacks.JsonCallback {
            override fun onFailure(jsonObj: JSONObject?) {
                wallpaperListener?.onLoadFailed()
            }

            override fun onSuccess(jsonObj: JSONObject?) {
                // A null payload reaches no listener. Otherwise the field's JSON array string
                // becomes an ArrayList of WallPaperBean, passed on together with the original
                // keyword.
                jsonObj?.let {
                    val list: ArrayList<WallPaperBean> =
                        GsonUtils.fromJson(it.optString(StringDecoder.decode("")), GsonUtils.getListType(WallPaperBean::class.java))
                    list
                }?.also {
                    wallpaperListener?.onWallpapersLoaded(it, keyword)
                }
            }
        })
    }

    fun setGuessListener(listener: SearchGuessListener) {
        this.guessListener = listener
    }

    fun requestTagGroups(limit: Int, needSmall: Int = 4, isVertical: Int = 0) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), isVertical)
        json.put(StringDecoder.decode(""), limit)
        json.put(StringDecoder.decode(""), needSmall)
        EventReporter4().requestTagGroups(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(jsonObj: JSONObject?) {
                if (jsonObj != null) {
                    val list: ArrayList<TagGroupBean> =
                        GsonUtils.fromJson(jsonObj.optString(StringDecoder.decode("")), GsonUtils.getListType(TagGroupBean::class.java))
                }
            }

            override fun onFailure(jsonObj: JSONObject?) {

            }
        })
    }

    fun setWallpaperListener(listener: WallpaperListCallback) {
        this.wallpaperListener = listener
    }

    fun requestSearchGuess() {
        EventReporter4().requestSearchGuess(object : ApiCallbacks.JsonCallback {
            override fun onFailure(jsonObj: JSONObject?) {
                this@WallpaperSearchRepository.guessListener?.onSearchGuessLoaded(null)
            }

            override fun onSuccess(jsonObj: JSONObject?) {
                // Unlike loadWallpapers, both outcomes reach guessListener: failure and a null
                // payload deliver null, and success delivers the parsed SearchGuessParentBean.
                val bean = jsonObj?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), SearchGuessParentBean::class.java)
                }
                this@WallpaperSearchRepository.guessListener?.onSearchGuessLoaded(bean)
            }
        })
    }
}

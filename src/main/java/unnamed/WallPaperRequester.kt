/*
 * Fetches four kinds of paged wallpaper content and hands each parsed list to the view. Each
 * loader builds the same three-entry JSON query from id, pageCount and pageSize. It passes that
 * query to a newly created EventReporter4 request and receives the reply through an
 * ApiCallbacks.JsonCallback. On success, one string field of the reply is parsed by Gson into a
 * bean list and passed to a method of the matching view interface. Every failure goes to
 * BaseView.onLoadFailed.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject

/**
 * Because view is a var, the callbacks read it when the reply arrives rather than when the request
 * was sent, so swapping it mid-request redirects the result.
 */
class WallPaperRequester(
    var view: BaseView
) {

    /**
     * The cast in onSuccess is unchecked, so view must be a WallPaperListView or delivering the
     * page throws ClassCastException.
     */
    fun loadWallPapers(id: Int, pageCount: Int, pageSize: Int = 0) {
        val query = JSONObject().apply {
            put(StringDecoder.decode(""), id)
            put(StringDecoder.decode(""), pageCount)
            put(StringDecoder.decode(""), pageSize)
        }
        EventReporter4().requestWallPapers(
            query,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // A null reply yields a null list, and the !! below then throws
                    // NullPointerException.
                    val dataList = if (json == null) {
                        null
                    } else {
                        // optString pulls the list out as JSON text, and getListType gives Gson
                        // the element class so the entries come back as WallPaperBean objects, not
                        // maps.
                        val parsed: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("")
                            ),
                            GsonUtils.getListType(WallPaperBean::class.java)
                        )
                        parsed
                    }
                    (view as WallPaperListView).showWallPapers(dataList!!)
                }

                override fun onFailure(json: JSONObject?) {
                    // The failure payload is ignored, and onLoadFailed lives on BaseView, so no
                    // cast is needed here.
                    view.onLoadFailed()
                }
            }
        )
    }

    /**
     * Follows the same flow as loadWallPapers, but parses GravityBean entries and requires a
     * GravityListView.
     */
    fun loadGravityList(id: Int, pageCount: Int, pageSize: Int = 0) {
        val query = JSONObject().apply {
            put(StringDecoder.decode(""), id)
            put(StringDecoder.decode(""), pageCount)
            put(StringDecoder.decode(""), pageSize)
        }
        EventReporter4().requestGravityList(
            query,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val gravities = if (json == null) {
                        null
                    } else {
                        val parsed: ArrayList<GravityBean> = GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("")
                            ),
                            GsonUtils.getListType(GravityBean::class.java)
                        )
                        parsed
                    }
                    (view as GravityListView).showGravities(gravities!!)
                }

                override fun onFailure(json: JSONObject?) {
                    view.onLoadFailed()
                }
            }
        )
    }

    /**
     * This is the only loader with a default pageCount, which is 10, and it also sends a
     * translated type alongside the query.
     */
    fun loadWallPapersByType(
        id: Int,
        type: String,
        pageCount: Int = 10,
        pageSize: Int = 0
    ) {
        // Branches are tried top to bottom and the first equal string wins; any unmatched type
        // takes the else value, so no input is rejected.
        val mType = when (type) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        val query = JSONObject().apply {
            put(StringDecoder.decode(""), id)
            put(StringDecoder.decode(""), pageCount)
            put(StringDecoder.decode(""), pageSize)
        }
        EventReporter4().requestWallPapersByType(
            query,
            mType,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val dataList = if (json == null) {
                        null
                    } else {
                        val parsed: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("")
                            ),
                            GsonUtils.getListType(WallPaperBean::class.java)
                        )
                        parsed
                    }
                    // Kotlin cannot smart-cast a mutable property after an is check, so the
                    // explicit cast is still needed; a view of any other kind silently drops the
                    // list.
                    if (view is WallPaperTypeView)
                        (view as WallPaperTypeView).showWallPaperList(dataList!!)
                }

                override fun onFailure(json: JSONObject?) {
                    view.onLoadFailed()
                }
            }
        )
    }

    /**
     * Unlike the other loaders, this one has no !!, so a null reply reaches showTagGroups as null.
     */
    fun loadTagGroups(id: Int, pageCount: Int, pageSize: Int = 0) {
        val query = JSONObject().apply {
            put(StringDecoder.decode(""), id)
            put(StringDecoder.decode(""), pageCount)
            put(StringDecoder.decode(""), pageSize)
        }
        EventReporter4().requestTagGroups(
            query,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val dataList = if (json == null) {
                        null
                    } else {
                        val parsed: ArrayList<TagGroupBean> = GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("")
                            ),
                            GsonUtils.getListType(TagGroupBean::class.java)
                        )
                        parsed
                    }
                    if (view is AttentionSubjectView)
                        (view as AttentionSubjectView).showTagGroups(dataList)
                }

                override fun onFailure(json: JSONObject?) {
                    view.onLoadFailed()
                }
            }
        )
    }
}

/*
 * Sends wallpaper, category, landing, magic, tag and user requests through EventReporter4 and
 * hands each parsed response to the listener field registered for that kind of result. Every
 * request method builds a JSONObject body, or none, and passes an anonymous
 * ApiCallbacks.JsonCallback. On success, that callback reads one string field of the response with
 * GsonUtils into a bean or list. On failure, it calls onLoadFailed on the same listener or on the
 * base view. Listeners are plain mutable fields, so one must be set before the response arrives,
 * or the ?. call drops the parsed result. parseBean and parseBaseBeans turn a mixed JSON array
 * into typed BaseBean subclasses, chosen by an integer type field in each element.
 */
package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.HomeItemBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import unnamed.ApiCallbacks
import unnamed.BaseView
import unnamed.EventReporter4
import unnamed.GravityView
import unnamed.HomeHeaderView
import unnamed.KeywordsView
import unnamed.MagicListener
import unnamed.CategoryListView
import unnamed.CategoryView
import unnamed.SuggestView
import unnamed.StringDecoder
import unnamed.TagGroupView
import unnamed.TopicClickListener
import unnamed.UserInfoView
import unnamed.ValueCallback
import unnamed.WallPaperListCallback
import unnamed.WallPaperListView2
import unnamed.WallPaperMainView
import unnamed.WallpaperListView
import unnamed.FeaturedView
import unnamed.RecentWallPaperView
import unnamed.LandingView
import unnamed.DayRecommendView
import unnamed.LandingListView
import unnamed.MagicView
import unnamed.PopularView

/**
 * Holds one optional BaseView plus one optional listener per result kind. Nothing here clears
 * them, so each stays referenced until a setter stores null or another value.
 */
class HomePresenter {
    /**
     * Target for requests that have no dedicated listener (header info, home items, suggestions,
     * category list, main wallpaper page) and for their failures. Those paths test or cast it to
     * the interface they need when the response arrives.
     */
    private var view: BaseView? = null

    /**
     * Each listener field below receives results only from its own request methods. While a field
     * is null, the matching response is still parsed but then discarded.
     */
    private var themeCallback: WallPaperListView2? = null
    private var tagGroupCallback: TagGroupView? = null
    private var singleMagicCallback: MagicListener? = null
    private var recommendCallback: WallPaperListCallback? = null
    private var dayRecommendCallback: DayRecommendView? = null
    private var recentWallPaperCallback: RecentWallPaperView? = null
    private var gravityCallback: GravityView? = null
    private var filteredCallback: WallpaperListView? = null
    /**
     * Shared by requestMagicSearch and requestMagicList, so a single MagicView receives both the
     * search results and the plain list through showMagics.
     */
    private var magicCallback: MagicView? = null
    private var categoryCallback: CategoryView? = null
    /**
     * Receives a single LandingBean from requestLandingBanner. It is kept separate from
     * landingListCallback, which receives lists.
     */
    private var landingCallback: LandingView? = null
    private var popularCallback: PopularView? = null
    /**
     * Shared by requestSearchWallPapers, requestWallPaperBatch, requestWallPaperList and
     * requestTopWallPapers, so one KeywordsView gets the output of all four through
     * showWallPapers.
     */
    private var wallpaperCallback: KeywordsView? = null
    private var userInfoCallback: UserInfoView? = null
    private var topicCallback: TopicClickListener? = null
    private var featuredCallback: FeaturedView? = null
    /**
     * Shared by requestDefaultLanding, requestSearchLanding and requestLandingList. All three
     * deliver through showLandings.
     */
    private var landingListCallback: LandingListView? = null

    /**
     * A null view is accepted here; it can be supplied later through setView.
     */
    constructor(view: BaseView?) {
        this.view = view
    }

    /**
     * Delegates to the primary constructor with no view.
     */
    constructor() : this(null)

    fun setWallpaperCallback(callback: KeywordsView?) {
        wallpaperCallback = callback
    }

    /**
     * Same effect as setWallpaperCallback; both accept null, so either can also clear the
     * listener.
     */
    fun assignWallpaperCallback(callback: KeywordsView?) {
        this.wallpaperCallback = callback
    }

    fun getWallpaperCallback(): KeywordsView? {
        return wallpaperCallback
    }

    fun setLandingCallback(callback: LandingView?) {
        landingCallback = callback
    }

    /**
     * Unlike setLandingCallback, this takes a non-null LandingView, so it can register a listener
     * but not clear one.
     */
    fun assignLandingCallback(callback: LandingView) {
        this.landingCallback = callback
    }

    fun getLandingCallback(): LandingView? {
        return landingCallback
    }

    fun setRecommendCallback(callback: WallPaperListCallback?) {
        this.recommendCallback = callback
    }

    /**
     * Identical to setRecommendCallback; both accept null.
     */
    fun assignRecommendCallback(callback: WallPaperListCallback?) {
        this.recommendCallback = callback
    }

    fun getRecommendCallback(): WallPaperListCallback? {
        return recommendCallback
    }

    fun setRecentWallPaperCallback(callback: RecentWallPaperView?) {
        recentWallPaperCallback = callback
    }

    fun assignRecentWallPaperCallback(callback: RecentWallPaperView?) {
        this.recentWallPaperCallback = callback
    }

    fun getRecentWallPaperCallback(): RecentWallPaperView? {
        return recentWallPaperCallback
    }

    fun setUserInfoCallback(callback: UserInfoView?) {
        userInfoCallback = callback
    }

    /**
     * Non-null only; use setUserInfoCallback(null) to detach the listener.
     */
    fun assignUserInfoCallback(callback: UserInfoView) {
        this.userInfoCallback = callback
    }

    fun getUserInfoCallback(): UserInfoView? {
        return userInfoCallback
    }

    fun setGravityCallback(callback: GravityView?) {
        gravityCallback = callback
    }

    /**
     * Stores the same field as setGravityCallback but refuses null.
     */
    fun assignGravityCallback(callback: GravityView) {
        gravityCallback = callback
    }

    fun getGravityCallback(): GravityView? {
        return gravityCallback
    }

    fun setFilteredCallback(callback: WallpaperListView?) {
        filteredCallback = callback
    }

    fun assignFilteredCallback(callback: WallpaperListView?) {
        this.filteredCallback = callback
    }

    fun getFilteredCallback(): WallpaperListView? {
        return filteredCallback
    }

    fun setDayRecommendCallback(callback: DayRecommendView?) {
        dayRecommendCallback = callback
    }

    /**
     * Non-null form; setDayRecommendCallback is the one that can clear the field.
     */
    fun assignDayRecommendCallback(callback: DayRecommendView) {
        this.dayRecommendCallback = callback
    }

    fun getDayRecommendCallback(): DayRecommendView? {
        return dayRecommendCallback
    }

    fun setMagicCallback(callback: MagicView?) {
        magicCallback = callback
    }

    fun assignMagicCallback(callback: MagicView) {
        this.magicCallback = callback
    }

    fun getMagicCallback(): MagicView? {
        return magicCallback
    }

    /**
     * Returns this so registration can be chained. It is the only setter here that does so, and it
     * takes a non-null value, while assignCategoryCallback accepts null.
     */
    fun setCategoryCallback(callback: CategoryView): HomePresenter {
        categoryCallback = callback
        return this
    }

    fun assignCategoryCallback(callback: CategoryView?) {
        this.categoryCallback = callback
    }

    fun getCategoryCallback(): CategoryView? {
        return categoryCallback
    }

    /**
     * Flattens home items into their embedded WallPaperBean objects, skipping items whose data is
     * null. It stamps each bean's pageNo and remaps its type, modifying the bean objects
     * themselves, and keeps input order. Example: items of types [2, 4] with data, called with
     * type 3, yield two beans with pageNo 3. The first is retyped to 6; the second keeps its own
     * type, because 4 has no branch.
     */
    private fun convertToWallPapers(data: ArrayList<HomeItemBean>, type: Int): ArrayList<WallPaperBean> {
        val arrayList = ArrayList<WallPaperBean>()
        data.forEach {
            it.data?.apply {
                // The bare name type resolves to this method's parameter, which shadows the bean's
                // own property. That is why the when branches below write through this.type.
                pageNo = type
                // map the home item type to the wallpaper node type; other types keep their own
                when (it.type) {
                    0 -> this.type = 0
                    1 -> this.type = 5
                    2 -> this.type = 6
                    3 -> this.type = 8
                    6 -> this.type = 11
                }

                arrayList.add(this)
            }
        }
        return arrayList
    }

    /**
     * Reads an integer discriminator with optInt, which falls back to 0 when the key is absent or
     * not numeric, so such objects become WallPaperBean. It then deserializes the whole object
     * into the chosen class. Types 0 and 1 both map to WallPaperBean. Type 5, negatives and
     * anything above 7 return null before any parsing.
     */
    private fun parseBean(jsonObject: JSONObject): BaseBean? {
        val type = jsonObject.optInt(StringDecoder.decode(""))
        // Turned back into text because GsonUtils.fromJson here takes a JSON string, not an
        // org.json object.
        val json = jsonObject.toString()
        val clazz: Class<out BaseBean> = when (type) {
            0, 1 -> WallPaperBean::class.java
            2 -> GravityBean::class.java
            3 -> MagicBean::class.java
            4 -> LandingBean::class.java
            6 -> TouchWallpaperBean::class.java
            7 -> AvatarBean::class.java
            else -> return null
        }

        // A deserialization error is logged and yields null. parseBaseBeans then skips that
        // element instead of losing the whole array.
        return try {
            GsonUtils.fromJson(json, clazz)
        } catch (e: Exception) {
            Tag.log(StringDecoder.decode("") + e.message)
            null
        }
    }

    /**
     * Registers the listener for requestThemeWallPapers; null detaches it.
     */
    fun setThemeCallback(callback: WallPaperListView2?) {
        themeCallback = callback
    }

    fun assignThemeCallback(callback: WallPaperListView2?) {
        this.themeCallback = callback
    }

    fun getThemeCallback(): WallPaperListView2? {
        return themeCallback
    }

    fun setLandingListCallback(callback: LandingListView?) {
        landingListCallback = callback
    }

    fun assignLandingListCallback(callback: LandingListView) {
        this.landingListCallback = callback
    }

    fun getLandingListCallback(): LandingListView? {
        return landingListCallback
    }

    /**
     * Registers the receiver of requestSingleMagic, which gets one possibly null MagicBean rather
     * than a list.
     */
    fun setSingleMagicCallback(callback: MagicListener?) {
        singleMagicCallback = callback
    }

    fun assignSingleMagicCallback(callback: MagicListener) {
        singleMagicCallback = callback
    }

    fun getSingleMagicCallback(): MagicListener? {
        return singleMagicCallback
    }

    /**
     * Replaces the base view used by the view-targeted requests. A response that arrives after
     * this call uses the new value, because callbacks read the field when they run, not when the
     * request was sent.
     */
    fun setView(view: BaseView?) {
        this.view = view
    }

    fun getView(): BaseView? {
        return view
    }

    fun setTopicCallback(callback: TopicClickListener?) {
        this.topicCallback = callback
    }

    fun assignTopicCallback(callback: TopicClickListener?) {
        this.topicCallback = callback
    }

    fun getTopicCallback(): TopicClickListener? {
        return topicCallback
    }

    fun setPopularCallback(callback: PopularView?) {
        this.popularCallback = callback
    }

    fun assignPopularCallback(callback: PopularView) {
        popularCallback = callback
    }

    fun getPopularCallback(): PopularView? {
        return popularCallback
    }

    fun setFeaturedCallback(callback: FeaturedView?) {
        this.featuredCallback = callback
    }

    fun assignFeaturedCallback(callback: FeaturedView) {
        featuredCallback = callback
    }

    fun getFeaturedCallback(): FeaturedView? {
        return featuredCallback
    }

    fun setTagGroupCallback(callback: TagGroupView?) {
        this.tagGroupCallback = callback
    }

    fun assignTagGroupCallback(callback: TagGroupView?) {
        this.tagGroupCallback = callback
    }

    fun getTagGroupCallback(): TagGroupView? {
        return tagGroupCallback
    }

    /**
     * Sends type in the body and parses one string field of the response into a
     * DayRecommendListBean for dayRecommendCallback. Failure calls the same listener's
     * onLoadFailed.
     */
    fun requestDayRecommendList(type: Int) {
        EventReporter4().postDayRecommendList(JSONObject().also {
            it.put(StringDecoder.decode(""), type)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val bean: DayRecommendListBean? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")), DayRecommendListBean::class.java
                )
                dayRecommendCallback?.showDayRecommend(bean!!)
            }

            override fun onFailure(data: JSONObject?) {
                dayRecommendCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Fetches header recommendation info with no request body. The result is delivered only if
     * view is a HomeHeaderView when the response comes back, and the lambda skips delivery when
     * parsing produced null. Failures go to whatever base view is set, whatever its type.
     */
    fun postRecommendInfo4HomeHeader() {
        EventReporter4().postDayRecommendInfo(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                var info: HomeDayRecommendInfo? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")), HomeDayRecommendInfo::class.java
                )
                // The type check happens before scheduling. The cast inside the runOnMainThread
                // block reads the view field again when the block runs.
                if (view is HomeHeaderView) {
                    runOnMainThread {
                        info?.let { (view as HomeHeaderView).showDayRecommendInfo(it) }
                    }
                }
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed()
            }
        })
    }

    /**
     * Posts tagId and concernState through postRecommendPage; success asks the view, cast to
     * SuggestView, to refresh its suggestions. JSONObject.put declares JSONException, which is why
     * this method is marked as throwing it.
     */
    @Throws(JSONException::class)
    fun concernTag(tagId: Int, concernState: Int) {
        EventReporter4().postRecommendPage(JSONObject().also {
            it.put(StringDecoder.decode(""), tagId)
            it.put(StringDecoder.decode(""), concernState)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                (view as SuggestView).refreshSuggestions()
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed()
            }

        })
    }

    /**
     * Sends content and type, defaulting to 0. On success, and only when view is a SuggestView, it
     * refreshes suggestions inside runOnMainThread; on failure it notifies any base view.
     */
    fun postSuggest(content: String, type: Int = 0) {
        EventReporter4().postSuggestion(JSONObject().also {
            it.put(StringDecoder.decode(""), content)
            it.put(StringDecoder.decode(""), type)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                if (view is SuggestView) {
                    runOnMainThread {
                        (view as SuggestView).refreshSuggestions()
                    }
                }
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed()
            }
        })
    }

    /**
     * Sends id, page and size (size defaults to 0). When data is null, or Gson returns null for a
     * missing or empty field, tagGroupCallback gets an empty list instead of null.
     */
    fun requestTagGroupsPaged(id: Int, page: Int, size: Int = 0) {
        EventReporter4().postTagGroupsPaged(JSONObject().also {
            it.put(StringDecoder.decode(""), id)
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), size)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<TagGroupBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(TagGroupBean::class.java)
                )
                tagGroupCallback?.showTagGroups(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                tagGroupCallback?.onLoadFailed()
            }
        })
    }

    /**
     * The body carries page, size, category (default 10) and sort (default 0), and results go to
     * filteredCallback. An unparsable or absent list becomes an empty list before delivery.
     */
    fun requestWallPaperSearch(
        page: Int,
        size: Int,
        category: Int = 10,
        sort: Int = 0,
        tagName: String? = ""
    ) {
        EventReporter4().postWallPaperSearch(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), size)
            it.put(StringDecoder.decode(""), category)
            it.put(StringDecoder.decode(""), sort)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                filteredCallback?.showWallPapers(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                filteredCallback?.onLoadFailed()
            }

        })
    }

    /**
     * No request body. The parsed MagicBean is passed straight to showSingleMagic and is null when
     * data was null.
     */
    fun requestSingleMagic() {
        EventReporter4().postSingleMagic(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val magic: MagicBean? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")), MagicBean::class.java
                )
                singleMagicCallback?.showSingleMagic(magic)
            }

            override fun onFailure(data: JSONObject?) {
                singleMagicCallback?.onLoadFailed()
            }
        })
    }

    /**
     * The body holds a single constant 0. The parsed PopularRecommendBean goes to
     * popularCallback.showPopular.
     */
    fun requestPopularRecommend() {
        EventReporter4().postPopularRecommend(JSONObject().also {
            it.put(StringDecoder.decode(""), 0)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val bean: PopularRecommendBean? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")), PopularRecommendBean::class.java
                )
                popularCallback?.showPopular(bean!!)
            }

            override fun onFailure(data: JSONObject?) {
                popularCallback?.onLoadFailed()
            }
        })
    }

    /**
     * type defaults to 26 and size to 0, sent together with topicId and page. The parsed
     * TopicWallPaperBean is delivered through the listener's onTopicClick, not through a show
     * method.
     */
    fun requestTopicWallPapers(topicId: Int, page: Int, type: Int = 26, size: Int = 0) {
        EventReporter4().postTopicWallPapers(JSONObject().also {
            it.put(StringDecoder.decode(""), topicId)
            it.put(StringDecoder.decode(""), type)
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), size)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val bean: TopicWallPaperBean? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")), TopicWallPaperBean::class.java
                )
                topicCallback?.onTopicClick(bean!!)
            }

            override fun onFailure(data: JSONObject?) {
                topicCallback?.onLoadFailed()
            }
        })
    }

    /**
     * The body is page plus a fixed 22. The raw response is logged before parsing, and the list
     * goes to recentWallPaperCallback.
     */
    fun requestRecentWallPapers(page: Int) {
        EventReporter4().postRecentWallPapers(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), 22)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringDecoder.decode("") + data)
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                recentWallPaperCallback?.showWallPapers(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                recentWallPaperCallback?.onLoadFailed()
            }
        })
    }

    /**
     * No request body. One UserInfoBean is parsed from the response and passed to
     * userInfoCallback.showUserInfo.
     */
    fun requestUserInfo() {
        EventReporter4().postUserInfo(
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(data: JSONObject?) {
                    val bean: UserInfoBean? = if (data == null) null else GsonUtils.fromJson(
                        data.optString(StringDecoder.decode("")), UserInfoBean::class.java
                    )
                    userInfoCallback?.showUserInfo(bean!!)
                }

                override fun onFailure(data: JSONObject?) {
                    userInfoCallback?.onLoadFailed()
                }
            }
        )
    }

    /**
     * Wraps the caller's ValueCallback in DayRecommendCallback rather than an inline listener, so
     * no presenter field takes part in delivering this result.
     */
    fun requestHomeDayRecommend(firstInitCallback: ValueCallback<HomeDayRecommendInfo>) {
        EventReporter4().postHomeDayRecommend(DayRecommendCallback(firstInitCallback))
    }

    /**
     * Sends page, a fixed 22, the search key and type. Results go to the shared wallpaperCallback.
     */
    fun requestSearchWallPapers(
        page: Int,
        searchKey: String,
        type: Int
    ) {
        EventReporter4().postSearchWallPapers(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), 22)
            it.put(StringDecoder.decode(""), searchKey)
            it.put(StringDecoder.decode(""), type)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                wallpaperCallback?.showWallPapers(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallpaperCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Sends page, pageNo, size (default 10) and source (default 0). Parsed items pass through
     * convertToWallPapers with pageNo as the stamp. For example, requestHomeItems(1, 3) returns
     * beans whose pageNo is 3. Delivery needs view to be a HomeHeaderView, while failures reach
     * any view.
     */
    fun requestHomeItems(
        page: Int,
        pageNo: Int,
        size: Int = 10,
        source: Int = 0,
        key: String? = ""
    ) {
        EventReporter4().postHomeItems(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), pageNo)
            it.put(StringDecoder.decode(""), size)
            it.put(StringDecoder.decode(""), source)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val beans: ArrayList<HomeItemBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(HomeItemBean::class.java)
                )
                if (view is HomeHeaderView) {
                    val header = view as HomeHeaderView
                    header.showHomeItems(convertToWallPapers(beans ?: ArrayList(), pageNo))
                }
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed()
            }
        })
    }

    /**
     * second is passed to postCategories as its own argument rather than in a JSON body. The list
     * reaches the view only when it is a CategoryListView; otherwise it is dropped.
     */
    fun requestCategories(second: Int = 0) {
        EventReporter4().postCategories(second, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<CategoryBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(CategoryBean::class.java)
                )
                if (view is CategoryListView) {
                    (view as CategoryListView).showCategories(list ?: ArrayList())
                }
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed()
            }
        })
    }

    /**
     * Uses the same postLandingSearch endpoint as requestSearchLanding. The body is fixed rather
     * than built from arguments, and results go to landingListCallback, with an empty list when
     * nothing parses.
     */
    fun requestDefaultLanding() {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
        jsonObject.put(StringDecoder.decode(""), 1)
        jsonObject.put(StringDecoder.decode(""), 4)
        EventReporter4().postLandingSearch(jsonObject, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val beans: ArrayList<LandingBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(LandingBean::class.java)
                )
                landingListCallback?.showLandings(beans ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                landingListCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Sends the search text and page with a fixed 10. Output goes to the same landingListCallback
     * as the other landing list requests.
     */
    fun requestSearchLanding(s: String, page: Int) {
        EventReporter4().postLandingSearch(JSONObject().also {
            it.put(StringDecoder.decode(""), s)
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), 10)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<LandingBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(LandingBean::class.java)
                )
                landingListCallback?.showLandings(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                landingListCallback?.onLoadFailed()
            }

        })
    }

    /**
     * page defaults to 10 and size to 0, sent with themeId. The resulting list goes to
     * themeCallback, empty when nothing parses.
     */
    fun requestThemeWallPapers(themeId: Int, page: Int = 10, size: Int = 0) {
        EventReporter4().postThemeWallPapers(JSONObject().also {
            it.put(StringDecoder.decode(""), themeId)
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), size)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                themeCallback?.showWallPapers(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                themeCallback?.onLoadFailed()
            }
        })
    }

    /**
     * searchKey may be null; with the org.json put used here, a null value leaves that key out of
     * the body. The fixed 16 and 0 are sent alongside it, and matches go to the shared
     * magicCallback.
     */
    fun requestMagicSearch(
        page: Int,
        searchKey: String? = "",
    ) {
        EventReporter4().postMagicSearch(JSONObject().also {
            it.put(StringDecoder.decode(""), searchKey)
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), 16)
            it.put(StringDecoder.decode(""), 0)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<MagicBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(MagicBean::class.java)
                )
                magicCallback?.showMagics(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                magicCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Sends page with a fixed 10 and delivers through landingListCallback.showLandings.
     */
    fun requestLandingList(page: Int) {
        EventReporter4().postLandingList(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), 10)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val beans: ArrayList<LandingBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(LandingBean::class.java)
                )
                landingListCallback?.showLandings(beans ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                landingListCallback?.onLoadFailed()
            }
        })
    }

    /**
     * No body. The featured list goes to featuredCallback.showFeatured.
     */
    fun requestFeaturedWallPapers() {
        EventReporter4().postFeatured(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                featuredCallback?.showFeatured(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                featuredCallback?.onLoadFailed()
            }

        })
    }

    /**
     * Parses one LandingBean, not a list, and hands it to landingCallback.
     */
    fun requestLandingBanner() {
        EventReporter4().postLandingBanner(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val bean: LandingBean? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")), LandingBean::class.java
                )
                landingCallback?.showLanding(bean!!)
            }

            override fun onFailure(data: JSONObject?) {
                landingCallback?.onLoadFailed()
            }

        })
    }

    /**
     * Sends page with a fixed 21. A missing list reaches gravityCallback as an empty list.
     */
    fun requestGravityList(page: Int) {
        EventReporter4().postGravityList(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), 21)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<GravityBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(GravityBean::class.java)
                )
                gravityCallback?.showGravities(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                gravityCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Sends page with the same fixed 16 used by requestMagicSearch, and delivers to the same
     * magicCallback.
     */
    fun requestMagicList(page: Int) {
        EventReporter4().postMagicList(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), 16)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<MagicBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(MagicBean::class.java)
                )
                magicCallback?.showMagics(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                magicCallback?.onLoadFailed()
            }
        })
    }

    /**
     * pageNo defaults to 10 and size to 0. Results go to the shared wallpaperCallback.
     */
    fun requestWallPaperBatch(page: Int, pageNo: Int = 10, size: Int = 0) {
        EventReporter4().postWallPaperBatch(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), pageNo)
            it.put(StringDecoder.decode(""), size)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                wallpaperCallback?.showWallPapers(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallpaperCallback?.onLoadFailed()
            }
        })
    }

    /**
     * The body holds only page. The list goes to wallpaperCallback.
     */
    fun requestWallPaperList(page: Int) {
        EventReporter4().postWallPaperList(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                wallpaperCallback?.showWallPapers(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallpaperCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Sends page, size (default 10) and a fixed 0. The list is delivered through
     * recommendCallback.onWallPapersLoaded.
     */
    fun requestRecommendWallPapers(page: Int, size: Int = 10) {
        EventReporter4().postRecommendWallPapers(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), size)
            it.put(StringDecoder.decode(""), 0)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                recommendCallback?.onWallPapersLoaded(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                recommendCallback?.onLoadFailed()
            }
        })
    }

    /**
     * p is passed directly to postCategoryList. Unlike requestCategories, the result goes to
     * categoryCallback rather than the base view.
     */
    fun requestCategoryList(p: Int = 0) {
        EventReporter4().postCategoryList(p, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<CategoryBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(CategoryBean::class.java)
                )
                categoryCallback?.showCategoryList(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                categoryCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Sends only type (default 0) and delivers exactly as requestTagGroupsPaged does, to
     * tagGroupCallback.showTagGroups.
     */
    @Throws(JSONException::class)
    fun requestTagGroups(type: Int = 0) {
        EventReporter4().postTagGroups(JSONObject().also {
            it.put(StringDecoder.decode(""), type)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<TagGroupBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(TagGroupBean::class.java)
                )
                tagGroupCallback?.showTagGroups(list ?: ArrayList())
            }

            override fun onFailure(data: JSONObject?) {
                tagGroupCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Takes its result handlers as lambdas instead of a listener field. onStart, onSuccess and
     * this presenter are handed to BaseBeanCallback; through the presenter, that callback can
     * reach parseBaseBeans, which produces the ArrayList<BaseBean> that onSuccess expects. pageNo
     * defaults to 20.
     */
    fun requestWallPaperPage(
        page: Int,
        pageNo: Int = 20,
        searchKey: String,
        source: String,
        onStart: () -> Unit,
        onSuccess: (ArrayList<BaseBean>) -> Unit
    ) {
        EventReporter4().postWallPaperPage(
            JSONObject().also {
                it.put(StringDecoder.decode(""), page)
                it.put(StringDecoder.decode(""), pageNo)
                it.put(StringDecoder.decode(""), searchKey)
                it.put(StringDecoder.decode(""), source)
            },
            BaseBeanCallback(onSuccess, this, onStart)
        )
    }

    /**
     * Sends type with a fixed 22. It logs the raw response, then passes the list to
     * wallpaperCallback.
     */
    fun requestTopWallPapers(type: Int) {
        EventReporter4().postTopWallPapers(JSONObject().also {
            it.put(StringDecoder.decode(""), type)
            it.put(StringDecoder.decode(""), 22)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringDecoder.decode("") + data)
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                wallpaperCallback?.showWallPapers(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallpaperCallback?.onLoadFailed()
            }
        })
    }

    /**
     * Sends page, pageNo (default 20) and a fixed 0. A parsed list goes to the view cast as
     * WallPaperMainView; a null list is ignored without calling onLoadFailed.
     */
    fun requestWallPaperPages(page: Int, pageNo: Int = 20) {
        EventReporter4().postWallPapers(JSONObject().also {
            it.put(StringDecoder.decode(""), page)
            it.put(StringDecoder.decode(""), pageNo)
            it.put(StringDecoder.decode(""), 0)
        }, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                if (list != null) {
                    (view as WallPaperMainView).showWallPapers(list)
                }
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed()
            }
        })
    }

    /**
     * Returns an empty list for null data. Otherwise it reads one array field, parses each element
     * with parseBean and keeps the non-null results in order. Example: elements with types [0, 5,
     * 3] yield [WallPaperBean, MagicBean], because type 5 maps to null. Any exception inside the
     * try, such as a missing array or a non-object element, is replaced by a new Exception with a
     * fixed message.
     */
    @Throws(Exception::class)
    fun parseBaseBeans(data: JSONObject?): ArrayList<BaseBean> {
        val beans = ArrayList<BaseBean>()
        if (data == null) {
            return beans
        }
        try {
            //解析
            val optJSONArray =
                data.optJSONArray(StringDecoder.decode(""))
            Tag.log(StringDecoder.decode("") + optJSONArray)
            var i = 0
            // A missing array makes the !! throw; the catch below turns that into the method's own
            // Exception.
            val len = optJSONArray!!.length()
            while (i < len) {
                // i++ inside the call advances the loop index. Each element must be a JSONObject,
                // or the cast throws and the whole parse fails.
                val baseBean = parseBean(optJSONArray.get(i++) as JSONObject)
                baseBean?.let {
                    beans.add(it)
                }
            }
            return beans
        } catch (e: Exception) {
            throw Exception(StringDecoder.decode(""))
        }
    }
}

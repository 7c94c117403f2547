/*
 * Fetches video-community content from the network and sends a tapped item to the screen for its
 * kind. Requests are built as JSONObjects whose keys come from StringDecoder and are sent through
 * NetworkRequest. The video list goes through fetchList and hands back a parsed list or null.
 * Detail lookups go through postRequest, which wraps the call in the shared progress bar.
 * jumpDetail picks a branch by sourceType, loads the detail JSON by configId or id, usually takes
 * the first item with parseFirstItem, and starts the matching activity tagged with
 * PageTag.VIDEO_COMMUNITY.
 */
package com.dalritro.pipi.wallpaper.video_community

import unnamed.AppUserManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetDetailAct
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.DetailArguments
import unnamed.NetworkRequest
import unnamed.StringDecoder

object VideoCommunityPresenter {
    // Returns the first element of the JSON list in the response, or null if it can't be parsed.
    inline fun <reified T> JSONObject.parseFirstItem(): T? = try {
        // Gson parses the string under a decoded key into a list of T and takes index 0; the
        // reified T lets T::class.java be read at runtime to build the list type.
        GsonUtils.fromJson<ArrayList<T>>(
            optString(StringDecoder.decode("")),
            GsonUtils.getListType(T::class.java)
        )[0]
    } catch (e: Exception) {
        // An empty list (index 0 out of range), a null parse result or malformed JSON all end
        // here, so callers get null and their let blocks skip opening a screen.
        null
    }

    /**
     * The progress bar is shown before sending and hidden on both success and failure. The
     * callback runs only for a non-null success response, so on failure the caller is never called
     * back.
     */
    private fun postRequest(json: JSONObject, callback: (JSONObject) -> Unit) {
        AppUserManager.showProgressBar()
        NetworkRequest().post(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                AppUserManager.hideProgressBar()
                response?.let(callback)
            }

            override fun onFailure(response: JSONObject?) {
                AppUserManager.hideProgressBar()
            }
        })
    }

    fun loadVideoList(
        page: Int,
        size: Int,
        callback: (ArrayList<VideoCommunityBean>?) -> Unit,
    ) {
        // Page and size are passed through unchanged under two decoded keys.
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), size)
        }
        // Unlike the detail loads, this request does not show the progress bar.
        NetworkRequest().fetchList(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                response?.let {
                    // The callback receives the parsed list, or null when the response is null or
                    // the list field parses to null. Because let(callback) yields Unit, which is
                    // non-null, the elvis branch never fires after a successful callback.
                    GsonUtils.fromJson<ArrayList<VideoCommunityBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(VideoCommunityBean::class.java)
                    )
                }?.let(callback) ?: callback(null)
            }

            override fun onFailure(response: JSONObject?) {
                callback(null)
            }
        })
    }

    fun loadDetailByConfig(
        configId: String,
        sourceType: String,
        callback: (JSONObject) -> Unit,
    ) {
        // configId and sourceType each go under their own decoded key, and the response JSON is
        // handed to the callback unparsed for the caller to read.
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), configId)
            put(StringDecoder.decode(""), sourceType)
        }
        postRequest(json, callback)
    }

    fun loadDetailById(
        id: String,
        sourceType: String,
        callback: (JSONObject) -> Unit,
    ) {
        // Builds the same request shape as loadDetailByConfig but keyed by the item id; only the
        // multiclass branch of jumpDetail uses it.
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), id)
            put(StringDecoder.decode(""), sourceType)
        }
        postRequest(json, callback)
    }

    // Opens the detail page that matches the bean's source type.
    fun jumpDetail(context: Context, bean: VideoConfigBean) {
        // Each branch compares sourceType with a decoded string. A branch that needs data issues a
        // detail request and opens its screen later from the network callback, so nothing opens if
        // the request fails or parsing yields null.
        when (bean.sourceType) {
            // Opens wallpaper detail with type 0, given a one-item list starting at index 0.
            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                it.parseFirstItem<WallPaperBean>()?.let { wp ->
                    DetailPresenter.startDetail(
                        context,
                        DetailArguments(listOf(wp), 0),
                        pageTag = PageTag.VIDEO_COMMUNITY,
                        type = 0,
                    )
                }
            }

            // Same as the previous wallpaper branch except that type is 1.
            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                it.parseFirstItem<WallPaperBean>()?.let { wp ->
                    DetailPresenter.startDetail(
                        context,
                        DetailArguments(listOf(wp), 0),
                        pageTag = PageTag.VIDEO_COMMUNITY,
                        type = 1,
                    )
                }
            }

            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                // The gravity preview is given a GravityBeanList holding only this item, with
                // position 0.
                it.parseFirstItem<GravityBean>()?.let { gb ->
                    GravityPreviewActivity.start(
                        context, GravityBeanList().apply {
                            listData = listOf(gb)
                            position = 0
                        }, PageTag.VIDEO_COMMUNITY
                    )
                }
            }

            // Magic items open through the activity's launcher rather than a start method.
            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                it.parseFirstItem<MagicBean>()?.let { mb ->
                    MagicPreviewActicity.launcher.launch(context, mb, pageTag = PageTag.VIDEO_COMMUNITY)
                }
            }

            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                it.parseFirstItem<LandingBean>()?.let { lb ->
                    LandingPreviewActivity.start(
                        context, LandingBeanList().apply {
                            listData = listOf(lb)
                            position = 0
                        }, pageTag = PageTag.VIDEO_COMMUNITY
                    )
                }
            }

            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                it.parseFirstItem<PetBean>()?.let { pet ->
                    PetDetailAct.start(context, pet, PageTag.VIDEO_COMMUNITY)
                }
            }

            // This branch and the theme branch open at once, without a network request; the theme
            // page receives the configId itself.
            StringDecoder.decode("") -> TransparentActivity.start(context, PageTag.VIDEO_COMMUNITY)

            StringDecoder.decode("") -> ThemeDetailAct.start(
                context,
                bean.configId,
                pageTag = PageTag.VIDEO_COMMUNITY
            )

            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                // The widget page opens only when both code and category are non-empty.
                // TextUtils.isEmpty also returns true for null, so the !! assertions below cannot
                // throw.
                it.parseFirstItem<WidgetInfoBean>()?.let { wb ->
                    val code = wb.widgetCode
                    val category = wb.widgetCategory
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(category)) {
                        WidgetDetailAct.startWithParams(context, code!!, category!!)
                    }
                }
            }

            // Opens wallpaper detail aimed at the charge-animation scene, with type 0.
            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                it.parseFirstItem<WallPaperBean>()?.let { wp ->
                    DetailPresenter.startDetail(
                        context,
                        DetailArguments(listOf(wp), 0),
                        pageTag = PageTag.VIDEO_COMMUNITY,
                        type = 0,
                        targetScene = DetailPresenter.TargetScene.SET_CHARGE_ANIM,
                    )
                }
            }

            // Opens the decorate screen with the first parsed wallpaper.
            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                it.parseFirstItem<WallPaperBean>()?.let { wp ->
                    DecorateDetailActivity.start(context, wp, fromPage = PageTag.VIDEO_COMMUNITY)
                }
            }

            StringDecoder.decode("") -> loadDetailByConfig(bean.configId, bean.sourceType) {
                // For the text-lock scene, ext is set to 1 on the tag object itself through also
                // before it is passed, so that object keeps ext = 1 afterwards.
                it.parseFirstItem<WallPaperBean>()?.let { wp ->
                    DetailPresenter.startDetail(
                        context,
                        DetailArguments(listOf(wp), 0),
                        pageTag = PageTag.VIDEO_COMMUNITY.also { tag -> tag.ext = 1 },
                        type = 0,
                        targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK,
                    )
                }
            }

            // This branch looks the item up by bean.id rather than configId and passes the whole
            // parsed list to the multiclass screen instead of only its first item.
            StringDecoder.decode("") -> loadDetailById(bean.id, bean.sourceType) {
                MulticlassWallpaperAct.start(
                    context,
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    ), PageTag.VIDEO_COMMUNITY
                )
            }

            else -> Unit
        }
    }
}

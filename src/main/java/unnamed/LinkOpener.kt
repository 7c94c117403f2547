/*
 * Opens external apps by building URIs from ids in a cached MediaLinkInfo. openLink picks the id
 * for the link type when info is already cached. Otherwise it shows a progress bar, requests the
 * info from the server, caches it on success and passes it to dispatch. Each opener checks that
 * its target package is installed, shows a toast if not, and appends the id to a decoded URI
 * prefix. launchUri then starts the intent in a new task. Exceptions are swallowed or only logged,
 * so a failed open never reaches the caller.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.bean.MediaLinkInfo
import org.json.JSONObject

/**
 * 跳转工具类
 */
object LinkOpener {

    /**
     * Both QQ_GROUP and QQ_CUSTOMER_SERVICES end here, passing qqGroupKey or customerKey as
     * groupKey.
     */
    private fun openQq(context: Context, groupKey: String) {
        try {
            val pkgName =
                StringDecoder.decode("")
            // A missing app gives a toast and returns before any intent is built.
            if (!AppUtils.isAppInstalled(pkgName)) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            val uri =
                StringDecoder.decode("") + groupKey
            launchUri(context, uri)
        } catch (e: Exception) {
        }
    }

    private fun openKuaiShou(context: Context, userId: String) {
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            val uri =
                StringDecoder.decode("") + userId
            launchUri(context, uri)
        } catch (e: Exception) {
        }
    }

    private fun openDouYin(context: Context, userId: String) {
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            val uri =
                StringDecoder.decode("") + userId
            launchUri(context, uri)
        } catch (e: Exception) {

        }
    }

    /**
     * The intent carries only a data URI and a flag, with no explicit component.
     */
    private fun launchUri(context: Context, uri: String) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(uri)
            // NEW_TASK is needed because dispatch passes a plain Context, and starting an activity
            // from a non-Activity context requires it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This runs before startActivity, so it still takes effect if the launch then throws.
            FullScreenAdController.enableSkipAd()
            context.startActivity(intent)
        } catch (e: Exception) {
            // Launch failures, for example no app handling the URI, are logged and not rethrown.
            Tag.log(StringDecoder.decode(""))
        }
    }

    /**
     * Starts as null and is set after the first successful request, so later calls skip the
     * network.
     */
    var info: MediaLinkInfo? = null
    fun openLink(activity: Activity, linkType: LinkType) {
        // With info cached, a null id or an unhandled link type does nothing, with no toast.
        info?.apply {
            when (linkType) {
                LinkType.DOU_YIN -> {
                    douYinUserId?.apply {
                        openDouYin(activity, this)
                    }
                }
                LinkType.KUAI_SHOU -> {
                    kuaiShouUserId?.apply {
                        openKuaiShou(activity, this)
                    }
                }
                LinkType.QQ_GROUP -> {
                    qqGroupKey?.apply {
                        openQq(activity, this)

                    }
                }
                LinkType.QQ_CUSTOMER_SERVICES -> {
                    customerKey?.apply {
                        openQq(activity, this)
                    }
                }
                else -> {
                }
            }
        } ?: apply {
            // 链接信息尚未加载：显示加载提示并向服务端请求
            AppUserManager.showProgressBar(StringDecoder.decode(""), activity = activity)
            EventReporter4().requestMediaLinkInfo(object : ApiCallbacks.JsonCallback {
                override fun onFailure(json: JSONObject?) {
                    AppUserManager.hideProgressBar(activity)
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                // If json is null or the parsed info is null, nothing is cached or opened and no
                // message is shown.
                override fun onSuccess(json: JSONObject?) {
                    AppUserManager.hideProgressBar(activity)
                    val info = json?.let {
                        GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")),
                            MediaLinkInfo::class.java
                        )

                    }
                    info?.apply {
                        this@LinkOpener.info = this
                        // Opens the link straight away for this call once the info has been
                        // fetched.
                        dispatch(activity, linkType, this)
                    }
                }
            })
        }
    }

    /**
     * Follows the same type-to-id mapping as the cached branch of openLink.
     */
    private fun dispatch(context: Context, linkType: LinkType, info: MediaLinkInfo) {
        when (linkType) {
            LinkType.KUAI_SHOU ->
                info.kuaiShouUserId
                    ?.let { openKuaiShou(context, it) }
            LinkType.DOU_YIN ->
                info.douYinUserId
                    ?.let { openDouYin(context, it) }

            LinkType.QQ_GROUP -> info.qqGroupKey
                ?.let { openQq(context, it) }

            LinkType.QQ_CUSTOMER_SERVICES -> info.customerKey
                ?.let { openQq(context, it) }

            else -> {}
        }
    }
}

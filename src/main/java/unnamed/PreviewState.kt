/*
 * Holds the landing wallpaper's scene data in two roles: the in-app preview, built from the id and
 * element group set from outside, and the set-up scene the wallpaper service renders. prepare
 * copies the current preview into a pending scene, and markPreviewed promotes it to applied and
 * stores it as Gson JSON in SPUtils. scene picks what getBeans and getBackgroundPath read.
 * setElementGroup must come before prepare, or prepare keeps nothing.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingElementBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import java.util.Random

/**
 * 降落壁纸要渲染的数据：应用内预览的（[ShowType.preview]），和设为壁纸的（[ShowType.setUp]：
 * 等待壁纸选择器确认的一份，否则是已设置的一份，后者存在 SP 里）
 */
object PreviewState {

    /**
     * Pairs the id that builds the background path with its element group; this is the value
     * written to and read back from SP.
     */
    private class Scene(val id: String, val group: LandingElementGroupBean)

    private var previewId = ""
    private var elementGroup: LandingElementGroupBean? = null
    private var pending: Scene? = null
    private var applied: Scene? = null

    fun setPreviewId(id: String) {
        previewId = id
    }

    fun setElementGroup(group: LandingElementGroupBean) {
        elementGroup = group
    }

    /** 点击设置壁纸时记下当前预览的数据，等待壁纸选择器 */
    fun prepare(context: Context) {
        val group = elementGroup ?: return
        pending = Scene(previewId, group)
    }

    /** 降落壁纸服务已是当前壁纸，且有待设置的数据 */
    fun canPreview(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return pending != null && info.serviceName == LandingService::class.java.name
    }

    /** 清除应用内预览的数据 */
    fun clearPreview() {
        previewId = ""
        elementGroup = null
    }

    /** 待设置的数据成为已设置的 */
    fun markPreviewed() {
        val scene = pending ?: return
        applied = scene
        pending = null
        // Stored so that scene can read applied back after the in-memory value is lost.
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(scene))
    }

    private fun scene(type: ShowType): Scene? {
        if (type == ShowType.preview) {
            return elementGroup?.let { Scene(previewId, it) }
        }
        // A pending scene wins over the applied one, so between prepare and markPreviewed the
        // set-up side already shows the new scene.
        if (pending != null) return pending
        if (applied == null) {
            applied = GsonUtils.fromJson(SPUtils.getInstance().getString(StringDecoder.decode("")), Scene::class.java)
        }
        return applied
    }

    fun getBeans(type: ShowType): List<LandingElementBean> = scene(type)?.group?.elements ?: emptyList()

    fun getBackgroundPath(type: ShowType): String =
        WallPaperModuleHelper.getAppCachePath() + (scene(type)?.id ?: "") + StringDecoder.decode("")

    fun getMaterialPath(materialNo: String): String =
        WallPaperModuleHelper.getAppCachePath() + materialNo + StringDecoder.decode("")

    /** 第 index 个元素的起始位置，-1..1 */
    fun getPositionX(index: Int): Float = Random(index.toLong()).run { nextFloat(); nextFloat() } * 2 - 1

    /**
     * Seeding with the index shifted 16 bits keeps Y's seed apart from X's, which is the bare
     * index, and the same index always gives the same position; nextFloat's 0..1 becomes -1..1,
     * e.g. 0.75 gives 0.5.
     */
    fun getPositionY(index: Int): Float = Random(index.toLong() shl 16).nextFloat() * 2 - 1
}

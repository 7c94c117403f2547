/*
 * Holds three scenes of a made magic wallpaper: the make page's preview, a pending copy taken by
 * setMagic, and the applied one, which is also saved as JSON in SharedPreferences. clearMagic
 * turns pending into applied. Path lookups use the preview for the preview show type, otherwise
 * pending before applied.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService

/**
 * 制作的魔法壁纸：制作页预览的一份（底图编号和选中的表情素材），等待壁纸选择器确认的一份，已设置的一份（存在 SP 里）
 */
object MakeStatusManager {

    private class Scene(val id: String, val materialNo: String)

    private var preview: Scene? = null
    private var pending: Scene? = null
    private var applied: Scene? = null

    /** 制作页当前预览的底图和表情素材 */
    fun setMakePageEvent(id: String, materialNo: String) {
        preview = Scene(id, materialNo)
    }

    /** 制作页选中的表情素材 */
    fun selectMaterial(materialNo: String) {
        // Does nothing until setMakePageEvent has set a preview; otherwise it keeps the background
        // id and swaps in the new material.
        preview = preview?.let { Scene(it.id, materialNo) }
    }

    /** 点击设置壁纸时记下当前预览的数据，等待壁纸选择器 */
    fun setMagic(context: Context) {
        pending = preview
    }

    /** 魔法壁纸服务已是当前壁纸，且有待设置的数据 */
    fun isMagic(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        // True only when MagicService is the current live wallpaper and a pending scene exists;
        // with a static wallpaper there is no info, so the result is false.
        return pending != null && info.serviceName == MagicService::class.java.name
    }

    /** 待设置的数据成为已设置的 */
    fun clearMagic() {
        val scene = pending ?: return
        pending = null
        applied = scene
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(scene))
    }

    private fun scene(type: ShowType): Scene? {
        if (type == ShowType.preview) return preview
        if (pending != null) return pending
        // The applied scene is read from preferences lazily, on the first lookup that finds none
        // in memory.
        if (applied == null) {
            applied = GsonUtils.fromJson(SPUtils.getInstance().getString(StringDecoder.decode("")), Scene::class.java)
        }
        return applied
    }

    /** 魔法壁纸的底图文件 */
    fun getBackgroundPath(type: ShowType): String =
        WallPaperModuleHelper.getCacheFilePath() + (scene(type)?.id ?: "") + StringDecoder.decode("")

    /** 选中的表情素材文件 */
    fun getMaterialPath(type: ShowType): String =
        PreviewState.getMaterialPath(scene(type)?.materialNo ?: "")
}

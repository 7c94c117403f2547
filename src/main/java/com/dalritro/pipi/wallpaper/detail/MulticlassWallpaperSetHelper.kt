/*
 * Keeps a wallpaper playlist in SPUtils as Gson JSON, alongside an auto-set flag and an auto mode
 * stored as an integer. Adding a wallpaper reads the saved set and appends to it, or opens
 * MulticlassWallpaperAct once it holds ten. setMulticlassWallpaper runs three steps in a fixed
 * order: it downloads every entry, saves the set only if each file exists on disk, then switches
 * VideoWallpaperService to multiclass mode. Each step runs from the callback of the one before it,
 * so a failure at any step stops the ones after it.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.FullScreenAdController
import unnamed.StringDecoder
import unnamed.WallpaperDownloader
import unnamed.WallpaperPlaylist

object MulticlassWallpaperSetHelper {
    private val wallpaperJsonKey = StringDecoder.decode("")
    private val autoSetEnabledKey = StringDecoder.decode("")
    private val autoModeKey = StringDecoder.decode("")
    /**
     * Returns null both when nothing is stored and when the stored JSON fails to parse, so callers
     * cannot tell the two cases apart.
     */
    fun getSavedWallpaperSet(): WallpaperPlaylist? {
        val json = SPUtils.getInstance().getString(wallpaperJsonKey)
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            GsonUtils.fromJson(
                json,
                WallpaperPlaylist::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setMulticlassWallpaper(
        activity: Activity,
        playlist: WallpaperPlaylist
    ) {
        // An empty playlist returns before any download starts, so the stored set stays as it was.
        if (playlist.list.size == 0) {
            return
        }
        Tag.log(StringDecoder.decode(""))
        // The save step runs only after the downloader reports success, and the service request
        // runs only after the save succeeds, so a failed download leaves the previous stored set
        // in place.
        downloadWallpapers(activity,playlist){
            Tag.log(StringDecoder.decode(""))
            setWallpaperWithCallback(playlist) {
                Tag.log(StringDecoder.decode(""))
                requestVideoWallpaper(activity)
            }
        }
    }

    fun setAutoMode(mode: AutoMode) {
        // These integers must match the mapping in getAutoMode, or a saved mode reads back as a
        // different one.
        val key = when (mode) {
            AutoMode.DOUBLE_CLICK -> 0
            AutoMode.ONE_HOUR -> 1
            AutoMode.SIX_HOUR -> 2
            AutoMode.TEN_HOUR -> 3
        }
        SPUtils.getInstance().put(autoModeKey, key)
    }

    fun addWallpaperToSet(activity: Activity, bean: WallPaperBean) {
        val currentSet = getSavedWallpaperSet()
        val list: ArrayList<WallPaperBean> = currentSet?.list ?: arrayListOf()
        // At ten or more entries the bean is not added. Below that it is appended and becomes the
        // current index; for example, nine saved entries become ten, with index 9.
        if (list.size >= 10) {
            MulticlassWallpaperAct.start(
                activity,
                bean
            )
        } else {
            list.add(bean)
            val newSet = WallpaperPlaylist()
            newSet.index = list.size - 1
            newSet.list = list
            setMulticlassWallpaper(activity, newSet)
        }
    }

    fun isAutoSetEnabled(): Boolean {
        // Returns true when the flag has never been written.
        return SPUtils.getInstance().getBoolean(autoSetEnabledKey, true)
    }

    fun getAutoMode(): AutoMode {
        // Unknown stored values fall back to DOUBLE_CLICK, the same mode as the default value 0.
        val type = SPUtils.getInstance().getInt(autoModeKey, 0)
        return when (type) {
            0 -> AutoMode.DOUBLE_CLICK
            1 -> AutoMode.ONE_HOUR
            2 -> AutoMode.SIX_HOUR
            3 -> AutoMode.TEN_HOUR
            else -> AutoMode.DOUBLE_CLICK
        }
    }

    fun setAutoSetEnabled(enabled: Boolean) {
        SPUtils.getInstance().put(autoSetEnabledKey, enabled)
    }

    // Saves the set only when every wallpaper already has a local file.
    private fun saveWallpaperSet(playlist: WallpaperPlaylist): Boolean {
        var isAllCache = true
        // The loop keeps going after a missing file, so each entry whose file exists still gets
        // its localPathBean set, even when the save is then refused.
        for (wallpaper in playlist.list) {
            val localPathBean =
                LocalPathBean(WallPaperModuleHelper.getLocalWallpaperPath(MainApplication.accessor.getAppInstance(), wallpaper))
            if (File(localPathBean.path).exists()) {
                wallpaper.localPathBean = localPathBean
            } else {
                isAllCache = false
            }
        }
        if (!isAllCache) return false
        val json = GsonUtils.toJson(playlist)
        SPUtils.getInstance().put(wallpaperJsonKey, json)
        return true
    }

    private fun requestVideoWallpaper(activity: Activity) {
        val multiControl = VideoWallpaperService
        // Multiclass mode is set before either branch, so it applies whether the service is
        // started directly or through the system intent.
        multiControl.setMulticlassMode()
        if (WallPaperModuleHelper.isVideoWallpaperActive(activity)) {
            multiControl.startService(activity)
        } else {
            val intent = Intent(StringDecoder.decode(""))
            intent.putExtra(
                StringDecoder.decode(""),
                ComponentName(activity, VideoWallpaperService::class.java)
            )
            try {
                // If launching the intent throws, the activity's result is set to RESULT_OK
                // instead.
                FullScreenAdController.enableSkipAd()
                activity.startActivityForResult(intent, 50005)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.setResult(Activity.RESULT_OK)
            }
        }
    }

    private fun downloadWallpapers(
        activity: Activity,
        playlist: WallpaperPlaylist,
        callback: () -> Unit,
    ) {
        val dl = WallpaperDownloader(
            activity,
            playlist.list
        ) { code ->
            if (code == 500) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else if (code == 200) {
                callback()
            }
        }
        dl.startDownload()
    }

    private fun setWallpaperWithCallback(playlist: WallpaperPlaylist, callback: () -> Unit) {
        // When saveWallpaperSet returns false, nothing is persisted and the service request is
        // skipped.
        if (saveWallpaperSet(playlist)) {
            Tag.log(StringDecoder.decode(""))
            callback()
        }
    }
}

/*
 * Reacts to the lifecycle callbacks of an ad slot shown before a wallpaper is applied. The created
 * and stopped callbacks both hand control back to the adapter's permission check for the same
 * holder and wallpaper, so the flow continues whichever of the two arrives. Paused and stopped
 * also hide the app-wide progress bar. Created and destroyed each report one analytics event
 * tagged with the adapter's wallpaper type.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.PageEventAdapter
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * Apply操作广告回调监听器
 *
 * 在广告回调中上报埋点，并继续执行适配器中的后续操作。
 *
 * @property adapter 详情页适配器，提供壁纸类型等信息
 * @property holder 当前条目的 ViewHolder
 * @property bean 壁纸实体类
 */
class ApplyAdListener(
    private val adapter: BaseDetailAdapter,
    private val holder: BaseViewHolder,
    private val bean: WallPaperBean
) : PageEventAdapter() {

    /**
     * 上报埋点后继续执行后续操作
     */
    override fun onPageCreated(controller: AdSlotController) {
        // These six decoded fields feed the event below; the target field is sent only from this
        // callback, not from onPageDestroyed.
        val eventName = StringDecoder.decode("")
        val pageName = StringDecoder.decode("")
        val moduleName = StringDecoder.decode("")
        val targetName = StringDecoder.decode("")
        val actionName = StringDecoder.decode("")
        val actionState = StringDecoder.decode("")
        // 壁纸类型 0 和 1 各有对应标签，其余类型为空
        val wallpaperKind = when (adapter.wallpaperType) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            else -> ""
        }
        // The event is sent before control returns to the adapter, so it is recorded ahead of
        // whatever the permission step does.
        SensorsTracker.track2(
            eventName,
            SensorsTracker.buildEvent(pageName, moduleName, targetName, actionName, actionState, wallpaperKind)
        )
        BaseDetailAdapter.delegateCheckPermission(adapter, holder, bean)
    }

    override fun onPagePaused(controller: AdSlotController) {
        AppUserManager.hideProgressBar()
    }

    override fun onPageStopped(controller: AdSlotController) {
        AppUserManager.hideProgressBar()
        // Resumes the same permission step as onPageCreated, once the progress bar is hidden.
        BaseDetailAdapter.delegateCheckPermission(adapter, holder, bean)
    }

    /**
     * 只上报埋点
     */
    override fun onPageDestroyed(controller: AdSlotController) {
        val eventName = StringDecoder.decode("")
        val pageName = StringDecoder.decode("")
        val moduleName = StringDecoder.decode("")
        val actionName = StringDecoder.decode("")
        val actionState = StringDecoder.decode("")
        val wallpaperKind = when (adapter.wallpaperType) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            else -> ""
        }
        SensorsTracker.track2(
            eventName,
            SensorsTracker.buildEvent(
                pageName,
                moduleName,
                actionName,
                actionState,
                wallpaperKind
            )
        )
    }
}

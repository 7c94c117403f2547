/*
 * Centred confirmation popup after a set, whose close and confirm buttons both just dismiss it.
 * Showing it sends one tracking event with the scene and the bean's exec id, and every dismissal
 * is forwarded to the caller's callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import unnamed.ExecBean
import unnamed.SensorsTracker
import unnamed.StringDecoder

/** 壁纸设置成功弹窗，关闭时回调 [Callback.onDismiss]。 */
class SettingSuccessfulDialog(
    var activity: Activity,
    var sceneType: SetSuccessScene,
    var callback: Callback,
    var bean: ExecBean? = null,
) : BaseCenterPopupView(activity) {

    interface Callback {
        fun onDismiss()
    }

    /**
     * Leaves 32dp on each side. For example, a 1080px screen at density 3 gives 1080 minus 192,
     * which is 888px, the same value as the popup width.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)

    override fun getPopupWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)

    override fun getImplLayoutId(): Int = R.layout.dialog_layout_setting_callback_for_decorate

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.imgSettingClose).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvSure).setOnClickListener { dismiss() }
    }

    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), sceneType.info, bean?.execId ?: "")
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        callback.onDismiss()
    }
}

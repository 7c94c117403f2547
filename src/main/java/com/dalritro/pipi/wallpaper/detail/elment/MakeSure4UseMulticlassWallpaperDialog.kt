/*
 * Asks the user to confirm applying a multiclass wallpaper in a centered popup opened through the
 * companion show, which turns off back-press and outside-touch dismissal. The close icon and
 * cancel both run closeCallBack, apply runs useCallback, and every button dismisses the popup
 * after its callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.DialogFactory

class MakeSure4UseMulticlassWallpaperDialog(
    var activity: Activity,
    var closeCallBack: () -> Unit,
    var useCallback: () -> Unit,
) : BaseCenterPopupView(activity) {

    companion object {
        fun show(
            activity: Activity,
            closeCallBack: () -> Unit,
            useCallback: () -> Unit,
        ) {
            // With back-press and outside touch ignored, the three buttons are the only ways to
            // close the popup, so one of the two callbacks always runs before it closes.
            DialogFactory.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    MakeSure4UseMulticlassWallpaperDialog(activity, closeCallBack, useCallback)
                ).show()

        }
    }


    override fun onCreate() {
        super.onCreate()


        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            closeCallBack.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            closeCallBack.invoke()
            dismiss()
        }

        findViewById<TextView>(R.id.tvApply).setOnClickListener {
            useCallback.invoke()
            dismiss()
        }


    }


    override fun getImplLayoutId() = R.layout.dialog_make_sure_use_multiclass_wallpaper

    /**
     * Caps the width at the screen width less 48dp. On a 1080px-wide screen at density 3 that is
     * 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)

}

/*
 * A centered popup whose width is the screen width minus 48dp. Tapping agree reports 200 to
 * customCallBack and then dismisses. Tapping cancel only dismisses, without calling back. Child
 * views are found through a per-id cache that is emptied in onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.ValueCallback

open class ConfirmAgreementDialog(context: Context, var customCallBack: ValueCallback<Int>) :
    BaseCenterPopupView(context) {

    override fun getMaxWidth(): Int {
        // For example, a 1080px screen at density 3 gives 1080 − 144 = 936px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()

        (findCachedView(R.id.tvAgree) as TextView).setOnClickListener {
            // The callback fires before dismiss, and 200 is the only value this dialog ever sends.
            customCallBack.call(200)
            dismiss()
        }
        (findCachedView(R.id.tvCancel) as TextView).setOnClickListener {
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_agreenment
    }

    override fun onDestroy() {
        // Dropping cached views makes a later onCreate look them up again.
        viewCache.clear()
    }

    // Child views already found, keyed by id; misses are not stored.
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun findCachedView(@IdRes id: Int): View? {
        // A cache miss uses findViewById and stores only the views it finds.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}

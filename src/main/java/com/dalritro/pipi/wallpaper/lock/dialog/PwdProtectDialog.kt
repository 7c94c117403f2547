/*
 * Shows a full-screen popup whose layout holds a TextLockSecretProtectionView and forwards that
 * view's events. Closing only dismisses the popup, while success first calls setCallback with 1
 * and then dismisses, and touching outside never closes it.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

/**
 * 文字锁密码保护弹窗
 *
 * @param context 上下文
 * @param setCallback 成功回调
 */
class PwdProtectDialog(
    context: Context,
    var setCallback: (Int) -> Unit
) : BaseFullScreenPopupView(context) {

    /**
     * Maps a view id to the view found for it; only non-null lookups are stored, so a missing id
     * is searched for again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun getImplLayoutId(): Int = R.layout.dialog_pwd_protect

    override fun onCreate() {
        super.onCreate()
        bindListeners()
    }

    private fun <T : View> View.findCachedViewById(@IdRes viewId: Int): T? {
        val cachedView = viewCache[viewId]
        if (cachedView != null) {
            // A cached view of another type becomes null through the as? cast instead of throwing.
            @Suppress("UNCHECKED_CAST")
            return cachedView as? T
        } else {
            val newlyFoundView = findViewById<T>(viewId)
            if (newlyFoundView != null) {
                viewCache[viewId] = newlyFoundView
            }
            return newlyFoundView
        }
    }

    private fun bindListeners() {
        // The !! throws if the inflated layout has no pwdProtectView, so that id must exist in
        // dialog_pwd_protect.
        findCachedViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)!!
            .setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
                override fun onClose() {
                    dismiss()
                }

                override fun onSuccess() {
                    // The callback runs before dismiss(), while the popup is still showing.
                    setCallback.invoke(1)
                    dismiss()
                }
            })
    }

    /**
     * Returning false leaves the protection view's close and success events as the only ways out.
     */
    override fun isDismissOnTouchOutside(): Boolean = false
}

/*
 * Full-screen popup that hosts the TextLockSecretProtectionView from its layout and turns the
 * view's events into dialog results. Closing dismisses without a callback. Success calls
 * setCallback with 1, then dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

class PwdForgetDialog(
    context: Context,
    var setCallback: (Int) -> Unit,
) : BaseFullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pwd_forget
    }

    /**
     * Outside touches are ignored, so the dialog closes only through the protection view's close
     * or success events.
     */
    override fun isDismissOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreate() {
        super.onCreate()
        initSecretProtectView()
    }

    /**
     * 初始化密保验证
     */
    private fun initSecretProtectView() {
        val tvSecretProtect = findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)
        tvSecretProtect.setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
            override fun onClose() {
                dismiss()
            }
            override fun onSuccess() {
                // The callback runs before dismiss, so the caller receives 1 while the dialog is
                // still showing.
                setCallback(1)
                dismiss()
            }
        })
    }
}

/*
 * A bottom popup that asks for a text and passes the trimmed result to callBack. Tapping
 * tvLockDialog and pressing the keyboard's Done key both run submitText, so both paths apply the
 * same check. Text that is empty after trimming keeps the dialog open and shows a short toast.
 */
package com.dalritro.pipi.wallpaper.textlock.dialog

import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.textlock.R
import kotlinx.android.synthetic.main.dialog_edittext_for_lock.view.*
import unnamed.StringDecoder

class EditText4LockDialog(
    context: Context,
    var callBack: (text: String) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edittext_for_lock
    }

    override fun onCreate() {
        super.onCreate()
        tvLockDialog.setOnClickListener {
            submitText()
        }

        edtLockDialog.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitText()
                // Returning true consumes the Done action, while any other editor action is left
                // to the default handling.
                true
            } else {
                false
            }
        }
    }

    private fun submitText() {
        val text = edtLockDialog.text.toString().trim()
        if (TextUtils.isEmpty(text).not()) {
            callBack.invoke(text)
            dismiss()
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }
}

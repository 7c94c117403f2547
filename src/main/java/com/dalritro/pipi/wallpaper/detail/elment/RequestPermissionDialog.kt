/*
 * A centered popup with two buttons. The left button reports deny() and dismisses. The right
 * button reports accept(), starts an activity that carries this app's package name, then
 * dismisses. The callback is attached through the chainable withDialogCallBack and may stay null,
 * in which case the buttons only launch the activity and close the dialog.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.StringDecoder

class RequestPermissionDialog(var myContext: Context) : BaseCenterPopupView(myContext) {

    interface DialogCallBack {
        fun deny()
        fun accept()
        fun onConfirm()
    }

    var dialogCallBack: DialogCallBack? = null


    /**
     * Returns this so the callback can be set in the same expression as the constructor call.
     */
    fun withDialogCallBack(callBack: DialogCallBack?): RequestPermissionDialog {
        this.dialogCallBack = callBack
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_request_permission
    }

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            dialogCallBack?.deny()
            dismiss()
        }

        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            dialogCallBack?.accept()
            val intent = Intent()
            // Needed because myContext may be a non-Activity context, and starting an activity
            // from one without NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // On API 9 and above the package goes into the intent's URI data. On API 8 and below
            // it is passed as an extra to an explicitly named class. The two branches together
            // cover every SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.action = StringDecoder.decode("")
                intent.data = Uri.fromParts(StringDecoder.decode(""), myContext.packageName, null)
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.action = StringDecoder.decode("")
                intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""))
                intent.putExtra(StringDecoder.decode(""), myContext.packageName)
            }
            // accept() has already run before the activity starts, and the dialog is dismissed
            // only after startActivity returns.
            myContext.startActivity(intent)
            dismiss()
        }
    }
}

/*
 * Shows a centered login popup that requires the agreement checkbox to be ticked before a login
 * starts through SdkCore, and then reports the result. Tapping the login view runs doLogin and
 * dismiss right away when the box is checked. Otherwise it first opens ConfirmAgreementDialog,
 * whose callback does the same. doLogin's AppConfig callback treats a RecordData of size 0 as
 * success and fans that out to AppUserManager, the default EventBus and both optional callbacks.
 * Any other size is treated as failure.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.talratra.guang.base.beans.UserInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag

import org.greenrobot.eventbus.EventBus

import unnamed.AppConfig
import unnamed.AppShareHelper
import unnamed.AppUserManager
import unnamed.CommonCallBack
import unnamed.DialogFactory
import unnamed.FullScreenAdController
import unnamed.LoginEvent
import unnamed.RecordData
import unnamed.SdkCore
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback
import unnamed.WxResponseHandler

/**
 * 登录弹窗
 * 1. 处理登录业务
 */
class LoginDialog(context: Context, var commonCallBack: CommonCallBack? = null) : BaseCenterPopupView(context) {
    /**
     * Kept so the click listeners and the AppConfig callback can reach the context after onCreate.
     */
    var mContext: Context = context
     /**
      * Optional; it is normally set through withLoginSuccessCallBack before the dialog is shown
      * and is only invoked on the success branch of doLogin.
      */
     var loginSuccessCallBack: LoginSuccessCallBack? = null

    override fun onCreate() {
        super.onCreate()
        SensorsTracker.track2(
            StringDecoder.decode(""),SensorsTracker.buildEvent(
                StringDecoder.decode(""),StringDecoder.decode(""),null,StringDecoder.decode(""))
        )
        findViewById<RelativeLayout>(R.id.rlSwitch).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),SensorsTracker.buildEvent(
                    StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""))
            )
            // Makes the whole row toggle the checkbox, so the login handler reads the latest
            // state.
            findViewById<CheckBox>(R.id.cbAgree).isChecked = !findViewById<CheckBox>(R.id.cbAgree).isChecked
        }

        findViewById<View>(R.id.vLogin).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),SensorsTracker.buildEvent(
                    StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""))
            )
            val agree = findViewById<CheckBox>(R.id.cbAgree).isChecked
            if (agree) {
                doLogin()
                dismiss()
            } else {
                SensorsTracker.track2(
                    StringDecoder.decode(""),SensorsTracker.buildEvent(
                        StringDecoder.decode(""),StringDecoder.decode(""), null,StringDecoder.decode(""))
                )
                // The confirm dialog's result value is ignored; any call to this callback starts
                // the login and closes this popup.
                DialogFactory.Builder(mContext).asCustom(ConfirmAgreementDialog(mContext, object :ValueCallback<Int>{
                    override fun call(result: Int) {
                        doLogin()
                        dismiss()
                    }
                })).show()
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            AppShareHelper.shareWithOverrideInfo(mContext)
        }
        findViewById<TextView>(R.id.tvAgreement2).setOnClickListener {
            AppShareHelper.shareWithCustomOrDefault(mContext)
        }
    }

    //私有方法处理微信
    private fun doLogin() {
        // Runs before the fetch starts, so the ad skip is enabled even if the login later fails.
        FullScreenAdController.enableSkipAd()

        // The callbacks below touch only mContext and the two callback fields, not this dialog's
        // views, so they still work after dismiss has run.
        SdkCore.startConfigFetch(mContext, object :AppConfig{
            override fun onUserInfo(userInfo: UserInfo?) {
               Tag.log(StringDecoder.decode("") + userInfo?.toString())
            }

            override fun onResult(data: RecordData?) {
                // A null result fires neither commonCallBack nor loginSuccessCallBack.
                data?.let{
                    // Size 0 is the success case. On success the profile is cached first and
                    // listeners are notified after, so a LoginEvent receiver sees the new
                    // cachedUserProfile.
                    if (data.size == 0){
                        Tag.log(StringDecoder.decode("") + data)
                        AppUserManager.cachedUserProfile = data
                        Toast.makeText(mContext,StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                        EventBus.getDefault().post(LoginEvent(data,true))
                        loginSuccessCallBack?.onSuccess()
                        SensorsTracker.track2(
                            StringDecoder.decode(""),SensorsTracker.buildEvent(
                                StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""))
                        )
                        commonCallBack?.onSuccess(null)
                    }else{
                        // On failure data.path is shown as the toast text.
                        ToastUtils.showShort(data.path)
                        commonCallBack?.onFailed()
                    }
                }

            }

            // The WeChat response is handed on together with this AppConfig, so the handler can
            // report back through the same onUserInfo/onResult methods.
            override fun onResp(resp: BaseResp?) {
                WxResponseHandler.handleResponse(this, resp)
            }
        })



    }

    /**
     * Leaves 48dp in total beside the popup. For example, on a 1080px-wide screen at density 3,
     * 48dp is 144px, so the width is 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_login
    }

    /**
     * Returns this so it can be chained after construction, for example before show().
     */
    fun withLoginSuccessCallBack(callBack: LoginSuccessCallBack):LoginDialog {
        this.loginSuccessCallBack = callBack
        return  this
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface LoginSuccessCallBack{
        fun onSuccess()
    }

}

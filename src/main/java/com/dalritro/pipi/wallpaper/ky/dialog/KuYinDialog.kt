/*
 * Shows a full-screen popup that hosts a KuYinWebView, loads a per-device URL into it and waits
 * for the page to report back through a JavaScript interface. The page either asks to close, which
 * just dismisses the popup, or sends a JSON result that is mapped onto cancel, success or fail of
 * the KuYinCallback given to the constructor. Both bridge calls are moved onto the main thread
 * before they touch the popup. Showing and dismissing also send tracking events.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.ky.KuYinJsInject
import com.dalritro.pipi.wallpaper.ky.KuYinWebView
import com.dalritro.pipi.wallpaper.ky.ResultBean
import unnamed.AppHelper2
import unnamed.KuYinCallback
import unnamed.KuYinListener
import unnamed.KuYinReporter
import unnamed.SensorsTracker
import unnamed.StringDecoder

class KuYinDialog(activity: Activity, kuYinCallback: KuYinCallback) : BaseFullScreenPopupView(activity) {

    /**
     * Built once on first access and then reused, so getCustomUUID is read only once per dialog.
     */
    val url: String by lazy {
        if (AppHelper2.isTestMode()) {
            StringDecoder.decode("") + getCustomUUID()
        } else {
            StringDecoder.decode("") + getCustomUUID()
        }
    }

    var activity = activity

    var kuYinCallback = kuYinCallback

    override fun onCreate() {
        super.onCreate()

        Tag.log(StringDecoder.decode("") + url)
        findViewById<KuYinWebView>(R.id.kyWb).loadUrl(url)
        // The listener is set on the inject object before it is registered with the web view, so
        // every bridge call reaches a handler.
        val inject = KuYinJsInject()
        inject.listener = object : KuYinListener {
            override fun close() {
                runOnMainThread {
                    closeSelf()
                }
            }

            override fun subscribeResult(string: String) {
                Tag.log(StringDecoder.decode("") + string)
                runOnMainThread {
                    handleResult(string)
                }
            }
        }
        findViewById<KuYinWebView>(R.id.kyWb).addJsInterface(inject, StringDecoder.decode(""))
        initData()
    }

    override fun onShow() {
        super.onShow()
        KuYinReporter.reportShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""))
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    // Closes the dialog, then forwards the web page's result code to the callback
    private fun handleResult(result: String) {
        // Dismissing comes before parsing, so the popup closes even if the JSON cannot be read.
        dismiss()
        // The result field picks the callback, and a value matching none of the listed cases also
        // ends in fail.
        GsonUtils.fromJson(result, ResultBean::class.java).run {
            when (this.result) {
                StringDecoder.decode("") -> {
                    kuYinCallback.cancel()
                }
                StringDecoder.decode("") -> {
                    kuYinCallback.success()
                }
                StringDecoder.decode("") -> {
                    kuYinCallback.fail()
                }
                else -> {
                    kuYinCallback.fail()
                }
            }
        }
    }

    private fun closeSelf() {
        dismiss()
    }

    private fun initData() {
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ku_yin
    }

    /**
     * Joins two values with an underscore, e.g. essential data "abc" and device id "123" give
     * "abc_123".
     */
    private fun getCustomUUID(): String {
        return AppHelper2.getEssentialData() + "_" + DeviceInformation.getDeviceId()
    }

}

/*
 * Shows a centered notice after a download, with optional hint text, an in-dialog feed ad, and
 * analytics events when it is shown and when each button is tapped. Creating the dialog consumes
 * one free count from WallPaperModuleHelper each time onCreate runs. withHintInfo must be called
 * before the dialog is created, because onCreate reads hintInfo only once to decide whether to
 * hide or fill the text view. belongType selects both the ad slot key and the last field of the
 * show event.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.SensorsTracker
import unnamed.StringDecoder

class DownloadSuccessHintDialog(var myContext: Activity, var belongType: Int = 0, var wallPaperBean: WallPaperBean? = null) : BaseCenterPopupView(myContext) {

    var hintInfo: String = ""

    override fun onCreate() {
        super.onCreate()
        // This call sits outside the try, so the count is consumed even if the view setup or ad
        // loading below throws.
        WallPaperModuleHelper.consumeFreeCount()
        // An exception here ends setup early without closing the dialog, and any listeners bound
        // before it stay active.
        try {
            if (TextUtils.isEmpty(hintInfo)) {
                findViewById<TextView>(R.id.tvDownloadHintInfo).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvDownloadHintInfo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDownloadHintInfo).text = hintInfo
            }

            findViewById<TextView>(R.id.tvDownloadSure).setOnClickListener {
                onSureClick(it)
            }

            findViewById<ImageView>(R.id.imgDownloadClose).setOnClickListener {
                onCloseClick(it)
            }

            // 在弹窗中展示信息流广告
            val adSlotData = AdSlotController
                .Builder(StringDecoder.decode(if (belongType == 0) "" else ""),
                    StringDecoder.decode(""), AdType.FLOW)
                .skipChecks()
                .withContainer(
                    AdContainer().apply { setContainerView(findViewById<FrameLayout>(R.id.flDownloadAd)) }
                ).build()
            // The slot key depends only on whether belongType is 0. The ad is drawn into
            // flDownloadAd, so the layout must contain that frame.
            adSlotData.showAd(myContext)
        } catch (e: Exception) {
        }
    }

    fun withHintInfo(hintInfo: String): DownloadSuccessHintDialog {
        this.hintInfo = hintInfo
        return this
    }


    override fun reportShow() {
        super.reportShow()

        // A missing category or wallpaper id is sent as an empty field. belongType values other
        // than 0 and 1 also send an empty last field.
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            DetailPresenter.getCurrentCategory()?.name?:"",
            (wallPaperBean?.id ?: "").toString(),
            AppUserManager.getFirstDayFlag(),
            when (belongType) {
                0 -> StringDecoder.decode("")
                1 -> StringDecoder.decode("")
                else -> ""
            }
        ))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_download_success_hint
    }

    /**
     * Logs its event first and then dismisses, so the event is sent before the dialog closes.
     */
    private fun onSureClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        dismiss()
    }

    /**
     * Follows the same flow as onSureClick for the close icon, with its own event fields.
     */
    private fun onCloseClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        dismiss()
    }
}

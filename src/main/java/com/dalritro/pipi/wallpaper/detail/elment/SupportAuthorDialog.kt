/*
 * A centered popup in the wallpaper detail flow that offers a play-ad action and a VIP entry,
 * using eventHelper to choose its texts and fill its tracking events. onCreate registers the popup
 * in WallPaperModuleHelper.popupViewRef, reports an event, loads the author avatar, sets the hint
 * and button texts from eventHelper.actionType, wires three click handlers, may start a pulse
 * animation, and then requests red-package data. Every handler and onCreate build their events
 * from the same getters: scene, object state, category, page tag and order id. onDismiss cancels
 * the animation, and onDetach clears the shared reference.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.main.bean.HomeRedPackageBean
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.ActionRunnable
import unnamed.ActivityHelper
import unnamed.ApiCallbacks
import unnamed.AppUserManager
import unnamed.EventNavigator
import unnamed.EventReporter4
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * callback runs only after the play-ad click; eventHelper supplies fromPage, actionType and bean,
 * which drive both the displayed texts and every tracking event.
 */
class   SupportAuthorDialog(
    var mContext: Activity,
    var callback: ActionRunnable? = null,
    var eventHelper: EventHelper
) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_support_author_dialog
    }

    /**
     * 获取对象状态
     */
    private fun getObjectState(): String {
                // Only the three PageTag descriptors below are mapped; any other fromPage falls to
                // the else branch.
                val fromPage = eventHelper.fromPage
        return when (fromPage) {
            PageTag.DYNAMIC_DETAIL.des -> StringDecoder.decode("")
            PageTag.STATIC_DETAIL.des -> StringDecoder.decode("")
            PageTag.SUPER_WIDGET.des -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * 获取订单号
     */
    private fun getOrderId(): String {
                // A null bean and a null execId both fall back to the elvis default, so the
                // tracking calls never receive null here.
                return eventHelper.bean?.execId ?: ""
    }

    /**
     * 获取场景
     */
    private fun getSceneByActionType(): String {
                // Covers every actionType from 0 to 14, each with its own decoded value; any other
                // value falls to the else branch. The text choices in onCreate group these same
                // values more coarsely.
                val actionType = eventHelper.actionType
        return when (actionType) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            10 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            11 -> StringDecoder.decode("")
            9 -> StringDecoder.decode("")
            14 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            12 -> StringDecoder.decode("")
            7 -> StringDecoder.decode("")
            8 -> StringDecoder.decode("")
            6 -> StringDecoder.decode("")
            13 -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * 获取红包数据
     */
    private fun loadRedPackage() {
        // A new reporter is created on each call, and its result arrives through the JsonCallback
        // below rather than being returned.
        val eventReporter = EventReporter4()
        eventReporter.fetchRedPackage(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(responseJson: JSONObject?) {
                // With no response, tvRedInfo keeps the visibility set in the layout.
                if (responseJson == null) return

                val dataString = responseJson.optString(StringDecoder.decode(""))
                // The payload is read as a string field and then parsed with GsonUtils into
                // HomeRedPackageBean.
                val homeRedPackageBean = GsonUtils.fromJson(dataString, HomeRedPackageBean::class.java)

                // The line is shown only when nonReceive is true and redEnvelope is present. For
                // amount 5 it reads prefix, then "5" plus a suffix in the parsed color, then
                // trailing text, because SpanUtils applies setForegroundColor to the segment
                // appended just before it.
                if (homeRedPackageBean != null && homeRedPackageBean.nonReceive) {
                    val redEnvelope = homeRedPackageBean.redEnvelope
                    if (redEnvelope != null) {
                        // 更新UI
                        findViewById<TextView>(R.id.tvRedInfo).visibility = View.VISIBLE
                        SpanUtils.with(findViewById<TextView>(R.id.tvRedInfo))
                            .append(StringDecoder.decode(""))
                            .append("${redEnvelope.amount}${StringDecoder.decode("")}")
                            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                            .append(StringDecoder.decode(""))
                            .create()
                    }
                }
            }

            override fun onFailure(errorJson: JSONObject?) {
            }
        })
    }

    /**
     * Holds the current pulse animator so it can be cancelled on restart and in onDismiss; it
     * stays null if no pulse was started.
     */
    var anim: ValueAnimator? = null


    private fun startPulseAnimation(startView: View) {
        anim?.cancel() // 如果之前有动画在运行，先取消
        // Passed through applyPulseScale, these values scale the view 1.0 → 1.05 → 1.0 over each
        // 1500 ms cycle.
        anim = ValueAnimator.ofFloat(100f, 105f, 100f)
        anim?.addUpdateListener { animation ->
            applyPulseScale(startView, animation)
        }
        anim?.setDuration(1500)
        // With INFINITE repeats, only cancel() stops the animator, which is why onDismiss cancels
        // it.
        anim?.setRepeatCount(ValueAnimator.INFINITE)
        anim?.start()
    }



    /**
     * Stops the endless pulse once the popup is gone, so it no longer updates the view.
     */
    override fun onDismiss() {
        super.onDismiss()
        anim?.cancel()
    }

    override fun onCreate() {
        super.onCreate()

        // Hides the VIP entry when AppUserManager.isAdAllowed() is true and shows it otherwise.
        findViewById<ConstraintLayout>(R.id.llVip).visibility=if (AppUserManager.isAdAllowed()) View.GONE else View.VISIBLE

        // 登记当前弹窗
        WallPaperModuleHelper.popupViewRef = WeakReference(this)

        // 上报事件
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getSceneByActionType(),
                getObjectState(),
                DetailPresenter.getCurrentCategory()?.name ?: "",
                ActivityHelper.pageTagOf(mContext).info,
                getOrderId()
            )
        )

        // 加载作者头像，如果没有的话，展示默认
        ImageLoader.with(getContext()).load(eventHelper.bean?.execAuthorPhoto?.headUrl)
            .placeholder(R.mipmap.img_dialog_author)
            .into(findViewById<CircleImageView>(R.id.imgAuthor))

        // The handlers are companion functions, so this dialog is passed in explicitly.
        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener { view -> handleCloseClick(this, view) }

        // 根据场景信息，展示不同的提示内容
        val actionType = eventHelper.actionType
        // A non-empty PayManager.getFromPage() wins when no user profile is cached; otherwise
        // actionType decides. Here 0 and 1 share one text, 9–12 share another, and 6, 7, 8, 13 and
        // 14 fall to else.
        findViewById<TextView>(R.id.tvVipHint).text = when {
            !TextUtils.isEmpty(PayManager.getFromPage() ) && !AppUserManager.hasCachedUserProfile() -> PayManager.getFromPage()
            else -> {
                when (actionType) {
                    0, 1 -> StringDecoder.decode("")

                    2 -> StringDecoder.decode("")

                    3 -> StringDecoder.decode("")

                    4 -> StringDecoder.decode("")

                    5 -> StringDecoder.decode("")

                    10,11,9,12 -> StringDecoder.decode("")
                    else -> StringDecoder.decode("")
                }
            }
        }

        // These groups differ from the hint's groups: 1 stands alone, 0 and 2–5 share a text, and
        // 9–12 share another.
        findViewById<TextView>(R.id.tvBtnStr).text = when (actionType) {
            1 -> StringDecoder.decode("")

            0, 2, 3, 5, 4 -> StringDecoder.decode("")

            9,10,11,12 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

        findViewById<LinearLayout>(R.id.llPlayAd)
            .setOnClickListener { view -> handlePlayAdClick(this, view) }

        findViewById<ConstraintLayout>(R.id.llVip)
            .setOnClickListener { view -> handleVipClick(this, view) }

        // When this check fails, anim stays null, so the cancel in onDismiss does nothing.
        if (AppUserManager.isDeviceCodeMatch(227)) {
            startPulseAnimation(findViewById(R.id.llPlayAd))
        }
        // 加载红包数据
        loadRedPackage()
    }

    /**
     * Clears the reference set in onCreate, so WallPaperModuleHelper no longer holds this popup
     * after detach.
     */
    override fun onDetach() {
        super.onDetach()
        // 清除 Dialog 引用
        WallPaperModuleHelper.popupViewRef = null
    }

    /**
     * These handlers reach the dialog's private getters because a companion object may access its
     * class's private members.
     */
    companion object {

        /**
         * 处理关闭按钮点击事件
         */
        private fun handleCloseClick(dialog: SupportAuthorDialog, view: View) {
            // Unlike onCreate's report, these events pass four decoded leading arguments before
            // the five computed ones.
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                    StringDecoder.decode(""),
                        dialog.getSceneByActionType(),
                        dialog.getObjectState(),
                        DetailPresenter.getCurrentCategory()?.name ?: "",
                        ActivityHelper.pageTagOf(dialog.mContext).info,
                        dialog.getOrderId()
                )
            )
            // Close only dismisses; callback is not run.
            dialog.dismiss()
        }

        /**
         * 处理看广告按钮点击事件
         */
        private fun handlePlayAdClick(dialog: SupportAuthorDialog, view: View) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                    StringDecoder.decode(""),
                        dialog.getSceneByActionType(),
                        dialog.getObjectState(),
                        DetailPresenter.getCurrentCategory()?.name ?: "",
                        ActivityHelper.pageTagOf(dialog.mContext).info,
                        dialog.getOrderId()
                )
            )
            // The popup is dismissed before callback runs; a null callback means nothing follows
            // the dismiss.
            dialog.dismiss()
            dialog.callback?.run()
        }

        /**
         * 处理 VIP 按钮点击事件
         */
        private fun handleVipClick(dialog: SupportAuthorDialog, view: View) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                    StringDecoder.decode(""),
                        dialog.getSceneByActionType(),
                        dialog.getObjectState(),
                        DetailPresenter.getCurrentCategory()?.name ?: "",
                        ActivityHelper.pageTagOf(dialog.mContext).info,
                        dialog.getOrderId()
                )
            )
            // The VIP click navigates without dismissing, so the popup stays open.
            EventNavigator.navigate(dialog.mContext, dialog.eventHelper)
        }

        /**
         * Throws NullPointerException when either the animation or its animated value is null;
         * otherwise it divides by 100, so 102.5 gives scale 1.025 on both axes.
         */
        private fun applyPulseScale(target: View, animation: ValueAnimator?) {
            val animatedValue = animation?.animatedValue
            if (animatedValue == null) {
                throw NullPointerException(StringDecoder.decode(""))
            }
            // The cast holds because the animator is built with ofFloat, whose values are Float.
            val scale = animatedValue as Float / 100
            target.scaleX = scale
            target.scaleY = scale
        }


    }
}

/*
 * A bottom popup that confirms a one-off purchase for the item held in eventHelper.bean and starts
 * payment for it. loadPayInfo picks the pay channel and product and records a tracking event,
 * updatePayView shows the channel icon, label and price, and the pay row hands a PayArg to
 * PayManager. The fields payType and vipProduct are shared by these steps, so the pay click only
 * proceeds after loadPayInfo has set a product; otherwise it shows a toast. A successful payment
 * records an unlock, reports 0 through commonCallBack and closes the popup.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppUserManager
import unnamed.ExecBean
import unnamed.PayArg
import unnamed.PayDialogView
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WebLauncher

open class SinglePayConfirmDialog(

    var mActivity: Activity,

    var scene: SinglePayDialog.Scene,

    var eventHelper: EventHelper,

    var commonCallBack: ResultCallback2<Int, Int>

) : BaseBottomPopupView(mActivity), PayDialogView {

    /**
     * Starts as ALI but is overwritten by loadPayInfo, and its value is both shown by
     * updatePayView and copied into the PayArg on pay.
     */
    private var payType = PayType.ALI
    /**
     * Stays null until loadPayInfo finds a product for a BaseBean whose type is theme or static or
     * dynamic wallpaper; while null, the pay click only shows a toast.
     */
    private var vipProduct: VipProductBean? = null
    override fun getImplLayoutId() = R.layout.dialog_single_pay_confirm

    override fun initView() {
        super.initView()
        // Runs after the base view setup so that the views looked up by id already exist.
        execute()
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The tracking event is sent only when a bean is present, but the popup is dismissed
            // either way.
            val bean = eventHelper.bean
            if (bean != null)
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        getBeanCategory(bean),
                        bean.execId,
                        getPayTypeStr()
                    )
                )
            dismissPopup()
        }
        findViewById<TextView>(R.id.tvAgreementInfo).setOnClickListener {
            val value = StringDecoder.decode("")
            val loginType = AppUserManager.getLoginTypeName()
            // The URL is built by joining decoded pieces around the current login type name and a
            // decoded value.
            WebLauncher.launch(
                mActivity,
                StringDecoder.decode("") + loginType + StringDecoder.decode("") + value + StringDecoder.decode("")
            )
        }
        findViewById<LinearLayout>(R.id.llPay).setOnClickListener {
            vipProduct?.let { vipProduct ->
                val bean = eventHelper.bean
                if (bean != null)
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            getBeanCategory(bean),
                            bean.execId,
                            getPayTypeStr()
                        )
                    )
                // The PayArg carries the pay type, an eventHelper tagged with the mode and
                // SINGLE_PAY scene, and the extra string from getExtra.
                PayManager.startPay(PayArg(mActivity, vipProduct).apply {
                    callback = object : ResultCallback2<Int, Int> {
                        override fun onSuccess(o: Int) {
                            // The unlock is recorded before the caller is notified, so
                            // commonCallBack sees the item already unlocked.
                            recordFreeVip()
                            commonCallBack.onSuccess(0)
                            dismissPopup()
                        }

                        override fun onError(o: Int) {
                        }
                    }
                    payType = this@SinglePayConfirmDialog.payType
                    val eventHelper = this@SinglePayConfirmDialog.eventHelper
                    // Inside apply, payType resolves to the PayArg copy that was just set, so the
                    // helper gets the same channel as the dialog.
                    eventHelper.payMode = payType
                    eventHelper.payScene = PayScene.SINGLE_PAY
                    this.eventHelper = eventHelper
                    extra = this@SinglePayConfirmDialog.getExtra()
                })
            } ?: ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Returns an empty string for beans that are not BaseBean or whose type is neither theme nor
     * wallpaper; both wallpaper kinds share one label.
     */
    fun getBeanCategory(bean: ExecBean): String {
        if (bean is BaseBean) {
            return when (bean.beanType) {
                BeanType.THEME -> StringDecoder.decode("")
                BeanType.WALLPAPER_STATIC, BeanType.WALLPAPER_DYNAMIC -> StringDecoder.decode("")
                else -> ""
            }
        }
        return ""
    }

    fun getPayTypeStr() = when (payType) {
        PayType.WX -> StringDecoder.decode("")
        PayType.ALI -> StringDecoder.decode("")
        else -> ""
    }

    /**
     * Returns an empty string when there is no bean, when it is not a BaseBean, when execId is
     * empty, or when the type is NONE; only a full id and type pair reaches PayArg.buildExtra.
     */
    private fun getExtra(): String {
        val bean = eventHelper.bean ?: return ""
        var extra = ""
        if (bean is BaseBean) {
            val execId = bean.execId
            val beanType = bean.beanType
            if (!TextUtils.isEmpty(execId) && beanType != BeanType.NONE) {
                extra = PayArg.buildExtra(beanType, execId)
            }
        }
        return extra
    }

    override fun updatePayView() {
        //设置支付方式信息
        if (payType == PayType.ALI) {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_ali_pay)
            findViewById<TextView>(R.id.tvPayInfo).setText(StringDecoder.decode(""))
        } else {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_wechat_pay)
            findViewById<TextView>(R.id.tvPayInfo).setText(StringDecoder.decode(""))
        }
        vipProduct?.let {
            // The price line is updated only when a product was found; otherwise the layout's
            // previous text stays.
            findViewById<TextView>(R.id.tvPrice).setText(StringDecoder.decode("") + it.showAmount)
        }
    }

    override fun loadPayInfo() {
        val bean = eventHelper.bean
        // Alipay is preferred when it is installed, otherwise WeChat is used; for example, a
        // device without Alipay gets WX here.
        payType = if (PayManager.isAliInstalled()) PayType.ALI else PayType.WX
        if (bean is BaseBean) {
            val beanType = bean.beanType
            // Wallpapers use the product returned by getSelectedProduct and themes use the one
            // from getSingleProduct; other BaseBean types reset the product to null, while
            // non-BaseBean beans leave the field unchanged.
            vipProduct = when (beanType) {
                BeanType.WALLPAPER_STATIC, BeanType.WALLPAPER_DYNAMIC -> PayManager.getSelectedProduct()
                BeanType.THEME -> PayManager.getSingleProduct()
                else -> null
            }
        }
        val trackBean = eventHelper.bean
        if (trackBean != null)
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getBeanCategory(trackBean),
                    trackBean.execId,
                    getPayTypeStr()
                )
            )
    }

    private fun recordFreeVip() {
        val bean = eventHelper.bean
        // The null check is covered by the is-check, since a null bean is never a BaseBean.
        if (bean != null && bean is BaseBean) {
            FreeVipHelper.actionAddUnlock(bean.execId, bean.beanType)
        }
    }

    override fun onAttached() {

    }
}

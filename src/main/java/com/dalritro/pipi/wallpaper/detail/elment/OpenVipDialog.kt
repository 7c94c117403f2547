/*
 * Bottom-sheet popup that lists VIP products, lets the user pick one and a pay type, and starts
 * payment through PayManager. onCreate wires the pay-type helper first, then the product list and
 * the buttons, because product setup reads the pay type. purchase builds a PayArg whose callback
 * only sets closeState and dismisses. The back-button detain helper and aliPayHelper.onPaid do the
 * same. onDismiss then turns closeState into a success or error call on commonTypeCallBack and
 * releases aliPayHelper, while the companion decides whether the popup may show, from a per-day
 * count by user type kept as JSON in SPUtils that onShow decrements each time the popup appears.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppInitializer
import unnamed.AppUserManager
import unnamed.CommonCallBack
import unnamed.Detain4ClickBackHelper
import unnamed.DialogFactory
import unnamed.PayArg
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.VipPopCountBean
import unnamed.WebLauncher

/**
 * mContext feeds the helpers and web launches, commonTypeCallBack receives the final result from
 * onDismiss with code 0 either way, and eventHelper supplies tracking ids and is tagged with the
 * pay scene before paying.
 */
class OpenVipDialog(
    var mContext: Activity,
    var commonTypeCallBack: ResultCallback2<Int, Int>? = null,
    var eventHelper: EventHelper? = null,
) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_open_vip

    /**
     * 0 初始状态
     * 1 取消
     * 2 支付成功
     * 3 支付失败
     */
    var closeState = 0

    /**
     * Records pay clicks from the grant button and is shown on back press; the scene it reports is
     * mapped onto closeState.
     */
    var detain4ClickBackHelper = Detain4ClickBackHelper(mContext)

    /**
     * Set in initPayTypeView; getPayType guards any read that happens before that.
     */
    lateinit var payTypeViewHelper: PayTypeViewHelper

    /**
     * Released in onDismiss on every closeState path; its onPaid hook is a second route to the
     * success state, besides the PayArg callback.
     */
    private val aliPayHelper: AliPayHelper = AliPayHelper(mContext)

    override fun onCreate() {
        super.onCreate()
        // Links this helper to BaseVipActivity.eventHelper; the constructor's eventHelper is
        // passed separately through PayArg in purchase.
        aliPayHelper.eventHelper = BaseVipActivity.eventHelper
        aliPayHelper.onPaid = {
            closeState = 2
            dismiss()
        }
        // Must run before initProductList, which reads getPayType when it selects a product.
        initPayTypeView()
        initProductList()
        bottomPopupContainer.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            // Recorded before any check, so even a click that ends in a toast or a login prompt
            // counts.
            detain4ClickBackHelper.recordPayClick()
            val productList = adapter.data
            // Tracking fires only for a valid selection; with two products and selectedIndex 2 it
            // is skipped, and payForSelectedProduct later returns without paying.
            if (adapter.selectedIndex < productList.size) {
                val productBean = productList[adapter.selectedIndex]
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        productBean.showGoodsName ?: "",
                        eventHelper?.bean?.execId ?: "",
                        eventHelper?.beanType ?: ""
                    )
                )
            }
            // An empty list means no products are available yet, so a toast replaces payment.
            if (adapter.data.size > 0) {
                // 需要登录且未登录时先弹出登录框
                if (AppInitializer.needLoginBeforePay() && !AppUserManager.hasCachedUserProfile()) {
                    // A successful login resumes with payForSelectedProduct, which reads the
                    // selection at that moment; a failed login leaves the dialog open.
                    showLoginDialog()
                } else {
                    payForSelectedProduct()
                }
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener {
            // The URL is built from decoded pieces around the current theme name and opened
            // through WebLauncher.
            val extraParam = StringDecoder.decode("")
            val userParam = AppUserManager.getThemeName()
            val url = StringDecoder.decode("") + userParam + StringDecoder.decode("") + extraParam + StringDecoder.decode("")
            WebLauncher.launch(context, url)
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Closing goes through the same detain flow as the back key instead of dismissing
            // directly.
            onBackPressed()
        }
    }

    /**
     * Created on first use in initPayTypeView, before initProductList fills it.
     */
    val adapter: DialogVipProductAdapter by lazy { DialogVipProductAdapter() }

    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper?.bean?.execId ?: "",
                eventHelper?.beanType ?: ""
            )
        )
        // Each display spends one from the stored count: 2 becomes 1, and 0 stays 0 because of the
        // clamp below; nothing is written when no record exists.
        val recordJson = SPUtils.getInstance().getString(popupCountKey)
        if (!TextUtils.isEmpty(recordJson)) {
            var savedValue = GsonUtils.fromJson(recordJson, VipPopCountBean::class.java)
            var count = savedValue.count - 1
            if (count < 0) count = 0
            savedValue.count = count

            Tag.log(
                StringDecoder.decode("") + count + StringDecoder.decode("")
                    + savedValue.isNewUser
            )
            SPUtils.getInstance().put(popupCountKey, GsonUtils.toJson(savedValue))
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Copied to a local so the null check below can smart-cast it.
        val callBack = commonTypeCallBack
        // Only state 2 reports success. The initial state 0 counts as failure too, so closing
        // without any outcome yields onError(0). aliPayHelper is released on every branch,
        // including the early return.
        when (closeState) {
            2 -> {
                if (callBack == null) {
                    aliPayHelper.release()
                    return
                }
                callBack.onSuccess(0)
                aliPayHelper.release()
            }
            0, 1, 3 -> {
                callBack?.onError(0)
                aliPayHelper.release()
            }
            else -> {
                aliPayHelper.release()
            }
        }
    }

    /**
     * Always returns true, so the popup never closes on its own; it closes only when the detain
     * helper reports CLOSE, PAY_SUCCESSFUL or PAY_FAIL, and any other scene keeps it open.
     */
    override fun onBackPressed(): Boolean {
        detain4ClickBackHelper.show(eventHelper) {
            when (it) {
                Detain4ClickBackScene.CLOSE -> {
                    closeState = 1
                    dismiss()
                }
                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    closeState = 2
                    dismiss()
                }
                Detain4ClickBackScene.PAY_FAIL -> {
                    closeState = 3
                    dismiss()
                }
                else -> {
                }
            }
        }
        return true
    }

    private fun initProductList() {
        // The adapter picks a product for the current pay type from the loaded list and calls back
        // with it, which fills the info area.
        PayManager.getProductList { list ->
            adapter.selectProduct(list, getPayType()) { productBean ->
                updateProductInfo(productBean)
            }
        }
    }

    private fun initPayTypeView() {
        // Binds the pay-type selector inside rlPayRoot with the dialog's style; bindProduct later
        // updates it per product.
        val helper = PayTypeViewHelper(findViewById<View>(R.id.rlPayRoot))
        helper.setStyle(PayTypeViewHelper.Style.OPEN_VIP_DIALOG)
        helper.execute()
        payTypeViewHelper = helper
        bottomPopupContainer.findViewById<RecyclerView>(R.id.listVip).run {
            // Products scroll horizontally in one row.
            layoutManager = LinearLayoutManager(this@OpenVipDialog.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@OpenVipDialog.adapter
        }
        // Clicks beyond the current data size are ignored, which guards against stale positions
        // after the list changes.
        adapter.setOnItemClickListener { _, _, position ->
            val list = adapter.data
            if (position >= list.size) {
                return@setOnItemClickListener
            }
            adapter.selectedIndex = position
            updateProductInfo(list[position])
            // Redraws every item so the previously selected one loses its highlighted background.
            adapter.notifyDataSetChanged()
        }
        // Registered inside a post on the timer row, so it runs after the view is attached;
        // results may arrive off the main thread, hence runOnMainThread.
        bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).post {
            PayManager.setPayListener(object : PayManager.PayResultCallback {
                override fun onPayResult(hour: String, second: String) {
                    runOnMainThread {
                        try {
                            // The countdown shows only when both parts are non-empty; any empty
                            // value hides the whole row.
                            if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(second)) {
                                bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).visibility = View.VISIBLE
                                bottomPopupContainer.findViewById<TextView>(R.id.tvHour).text = hour
                                bottomPopupContainer.findViewById<TextView>(R.id.tvSecond).text = second
                            } else {
                                bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            val extraParam = StringDecoder.decode("")
            val userParam = AppUserManager.getLoginTypeName()
            // The agreement URL is built like the renew one, but around the login type name.
            val url = StringDecoder.decode("") + userParam + StringDecoder.decode("") + extraParam + StringDecoder.decode("")
            WebLauncher.launch(mContext, url)
        }
    }

    /**
     * Falls back to PayType.ALI when payTypeViewHelper is not yet initialised, since reading a
     * lateinit property then throws, or when its getter throws.
     */
    private fun getPayType(): PayType {
        return try {
            payTypeViewHelper.payType
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    //设置商品信息
    private fun updateProductInfo(productBean: VipProductBean) {
        // INVISIBLE keeps this row's space when there is no text, while the renew link below uses
        // GONE and collapses.
        val doc = productBean.goodsExtDoc
        if (!TextUtils.isEmpty(doc)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = doc
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.INVISIBLE
        }
        // The renew link appears only for products PayManager treats as auto-renewal.
        findViewById<TextView>(R.id.tvVipRenew)
            .visibility = if (!PayManager.isAutoRenewalProduct(productBean)) View.GONE else View.VISIBLE
        payTypeViewHelper.bindProduct(productBean)
    }

    private fun payForSelectedProduct(){
        val productList = adapter.data
        // An out-of-range selection, including an empty list, does nothing.
        if (adapter.selectedIndex >= productList.size) {
            return
        }
        purchase(productList[adapter.selectedIndex])
    }

    fun purchase(productBean: VipProductBean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                productBean.showGoodsName ?: "",
                eventHelper?.bean?.execId ?: "",
                eventHelper?.beanType ?: ""
            )
        )
        // Only auto-renewal products are handed to aliPayHelper; other products leave its
        // vipProduct as it was.
        if (PayManager.isAutoRenewalProduct(productBean)) {
            aliPayHelper.vipProduct = productBean
        }
        val arg = PayArg(mContext, productBean)
        // This callback only sets closeState and dismisses, so commonTypeCallBack is told from
        // onDismiss rather than here.
        arg.callback = object : ResultCallback2<Int, Int> {
            override fun onError(code: Int) {
                closeState = 3
                dismiss()
            }

            override fun onSuccess(code: Int) {
                closeState = 2
                dismiss()
            }
        }
        arg.payType = getPayType()
        val helper = eventHelper
        // If an eventHelper exists, it is tagged with this dialog's scene and the chosen pay type
        // before being passed on.
        helper?.payScene = PayScene.PAY_DIALOG
        helper?.payMode = arg.payType
        arg.eventHelper = helper
        arg.aliPayHelper = aliPayHelper
        PayManager.startPay(arg)
    }

    class DialogVipProductAdapter :
        BaseVipProductAdapter(R.layout.item_dialog_vip_product_list_type1) {

        /**
         * Each bind fills name and price, then the crossed-out total, then styles the item by
         * whether it is the adapter's selectedIndex.
         */
        override fun convert(holder: BaseViewHolder, productBean: VipProductBean) {
            val vipProductListType = productBean.type

            with(holder) {
                itemView.findViewById<TextView>(R.id.tvVipListItemTime).text = productBean.showGoodsName.toString()
                itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text = productBean.showAmount.toString()
                // Sets the paint flags to strike-through only, so the price below renders crossed
                // out.
                itemView.findViewById<TextView>(R.id.tvRealPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                try {
                    // The crossed-out price is showAmount plus discountAmount.amount, each taken
                    // as 0 when missing; "18" and "12" give 30.0, appended to a decoded prefix.
                    // Text that is not numeric throws, and the view keeps its previous text.
                    val showAmount = productBean.showAmount
                    val amountFloat = if (showAmount == null) {
                        0F
                    } else showAmount.toFloat()
                    val amount = productBean.discountAmount
                    val discountFloat = if (amount == null) {
                        0F
                    } else {
                        amount.amount?.toFloat() ?: 0F
                    }

                    val total = amountFloat + discountFloat
                    val totalPrice = StringDecoder.decode("") + total
                    itemView.findViewById<TextView>(R.id.tvRealPrice).text = totalPrice

                } catch (e: Exception) {
                }

                // Hint and doc are reset to GONE on every bind because holders are reused; only
                // the selected item turns them back on.
                itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility = View.GONE

                itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE
                val vRoot = itemView.findViewById<View>(R.id.vRoot)
                // A selected item with showDoc gets the hint, the doc text and the type1
                // background; a selected item without it gets the plain selected background.
                if (selectedIndex == layoutPosition) {
                    val showDoc = productBean.showDoc
                    val isTitleNotEmpty = !TextUtils.isEmpty(showDoc)
                    if (isTitleNotEmpty) {

                        itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvDoc).text = showDoc
                        vRoot.setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected_type1)
                    } else {
                        itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE
                        vRoot.setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected)
                    }
                } else {
                    vRoot.setBackgroundResource(R.mipmap.bg_vip_dialog_product_no_selected)
                }
            }
        }
    }

    private fun showLoginDialog() {
        // Tapping outside cannot dismiss the login dialog.
        val builder = DialogFactory.Builder(context).dismissOnTouchOutside(false)
        var callBack: CommonCallBack = object : CommonCallBack {
            override fun onSuccess(data: Any?) {
                payForSelectedProduct()
            }

            override fun onFailed() {

            }
        }
        builder.asCustom(LoginDialog(context, callBack)).show()
    }

    companion object {
        private val popupCountKey = StringDecoder.decode("")

        fun shouldShowPopup(): Boolean {
            var showPopup = true
            val userInfo = AppUserManager.getSavedUserInfo()
            // Without saved user info the popup is always allowed.
            if (userInfo != null) {
                val recordJson = SPUtils.getInstance().getString(StringDecoder.decode(""))
                if (!TextUtils.isEmpty(recordJson)) {
                    //保存的信息
                    val popRecord = GsonUtils.fromJson(recordJson, VipPopCountBean::class.java)
                    val todayDate = getTodayDate()
                    // The record stays valid only while both the stored new-user flag and the date
                    // still match. A record from yesterday, or from when the user was new, is
                    // replaced by a fresh count.
                    if (popRecord.isNewUser == userInfo.firstDay && popRecord.date == todayDate) {
                        // 满足条件
                        Tag.log(StringDecoder.decode("") + popRecord.count)
                        //置空次数变成不满足条件的时候
                        if (popRecord.count <= 0) {
                            // A count spent down to 0 or below blocks the popup for the rest of
                            // the day.
                            showPopup = false
                        }
                    } else {
                        Tag.log(StringDecoder.decode(""))
                        showPopup = saveOrderBean(userInfo.firstDay)
                    }

                } else {
                    // 第一次进行保存
                    Tag.log(StringDecoder.decode(""))
                    showPopup = saveOrderBean(userInfo.firstDay)
                }
            }
            return showPopup
        }

        //记录当新新用户当前为老用户情况下的次数问题
        private fun saveOrderBean(isNewUser: Boolean): Boolean {
            // Missing ad config falls back to 3 for new users and 1 for others. A configured count
            // of 0 still saves the record but returns false.
            val adConfig = AdManager.getAdConfig()
            val newUserVipPopCount = adConfig?.newUserVipPopCount ?: 3
            val oldUserVipPopCount = adConfig?.oldUserVipPopCount ?: 1
            val popCount = if (isNewUser) newUserVipPopCount else oldUserVipPopCount
            //弹窗日期
            val popDate = getTodayDate()
            val popRecord = VipPopCountBean(popCount, popDate, isNewUser)
            //弹窗次数
            SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(popRecord))
            return popCount > 0
        }

        //获取弹窗日期
        private fun getTodayDate(): String {
            // The result is compared as text with the stored date, so this pattern decides when
            // the count resets; Locale.CHINA fixes the formatting.
            val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            return dateFormat.format(Date())
        }

    }

}

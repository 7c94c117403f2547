/*
 * Shows a member purchase page with a horizontal product list, a pay-type selector and the user's
 * nickname, and starts payment for the chosen product. initData registers for EventBus events,
 * shows any cached profile and builds the pay-type helper. loadData then fetches products, and
 * each selection goes through bindProductInfo to update the detail text, the renewal label and
 * payTypeHelper. The grant button checks debounce, the selection, the network and, when
 * AppInitializer is enabled, a cached profile before startPay builds a PayArg for PayManager.
 * Login events refresh the nickname, and onDestroy unregisters and releases aliPayHelper.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipBannerAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppInitializer
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.LoginEvent
import unnamed.DeviceVipInfo
import unnamed.PayArg
import unnamed.RecordData
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WebLauncher

/**
 * 大自然风格开通超级会员页
 */
class NatureGrantVipAct : BaseVipActivity() {

    /**
     * Assigned only in initData. Reading it earlier throws, which getPayType catches, but
     * bindProductInfo reads it without a guard.
     */
    lateinit var payTypeHelper: PayTypeViewHelper
    /**
     * Built with the activity itself. It receives eventHelper and a close-on-paid callback in
     * initData, is passed into every PayArg, and is released in onDestroy.
     */
    private val aliPayHelper: AliPayHelper = AliPayHelper(this)
    /**
     * Lazy, so the one adapter shared by initRecyclerView, initListener, showProducts and
     * onGrantClick is created on first use.
     */
    val productAdapter by lazy { NatureVipProductAdapter() }
    val bannerAdapter by lazy { VipBannerAdapter(this, arrayListOf()) }

    override fun getLayoutId(): Int {
        return R.layout.activity_grant_vip_nature
    }

    override fun initData() {
        super.initData()
        // Without this registration the @Subscribe handlers below get no events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this)
        AppUserManager.requestDeviceInfo()

        loadCachedUserInfo()

        // payTypeHelper must be set here before any product is bound, because bindProductInfo
        // calls it directly.
        val payTypeViewHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot))
        payTypeViewHelper.setStyle(PayTypeViewHelper.Style.NATURE)
        payTypeViewHelper.execute()
        payTypeHelper = payTypeViewHelper

        aliPayHelper.eventHelper = eventHelper
        // A payment reported as paid by aliPayHelper closes this page as if back were pressed.
        aliPayHelper.onPaid = { onBackPressed() }
    }

    private fun loadCachedUserInfo() {
        // The profile is stored as JSON in the default SharedPreferences; a missing or empty value
        // leaves the page as laid out.
        val record = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(record)) {
            val recordData = GsonUtils.fromJson(record, RecordData::class.java)
            Tag.log(StringDecoder.decode("") + recordData)
            // The parsed record is also put on AppUserManager so other code sees the same profile.
            AppUserManager.cachedUserProfile = recordData
            showUserInfo(recordData)
        }
    }

    /**
     * 显示用户信息
     */
    private fun showUserInfo(userInfoBean: RecordData?) {
        // A null profile or config gives a blank nickname, yet the login prompt is hidden in every
        // case.
        findViewById<TextView>(R.id.tvVipNickName).text = userInfoBean?.config?.prefix ?: ""
        findViewById<TextView>(R.id.tvLogin).visibility = View.GONE
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        AppUserManager.getSavedUserInfo()?.wallpaperVipDto?.wallpaperVipList
        findViewById<RecyclerView>(R.id.listVip).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.listVip).adapter = productAdapter
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener { onGrantClick(it) }
        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            onAgreementClick(
                it
            )
        }
        findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener {
            onUserInfoClick(
                it
            )
        }
        productAdapter.setOnItemClickListener { adapter, view, position -> onProductItemClick(adapter, view, position) }
    }

    override fun loadData() {
        super.loadData()
        // Products arrive through the callback and are rendered by showProducts.
        PayManager.getProductList { showProducts(it) }
    }

    fun showProducts(products: ArrayList<VipProductBean>) {
        // An empty list leaves the adapter and the detail views unchanged.
        if (products.size == 0) return

        // The current pay type goes to the adapter, and its callback is how the selected product's
        // details reach the page.
        productAdapter.selectProduct(products, getPayType()) { bindProductInfo(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        aliPayHelper.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(spaceBean: DeviceVipInfo) {
        spaceBean.deviceUserInfo?.vip
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventResult: LoginEvent) {
        // Only login events update the page; a logged-out event changes nothing.
        if (eventResult.isLogin) {
            showUserInfo(eventResult.userProfile)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NatureGrantVipAct::class.java)
            context.startActivity(intent)
        }
    }

    private fun onAgreementClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        val url = StringDecoder.decode("")
        // The agreement address is joined from decoded pieces around the login type name and url,
        // then opened in WebLauncher.
        WebLauncher.launch(this, StringDecoder.decode("") + AppUserManager.getLoginTypeName() + StringDecoder.decode("") + url + StringDecoder.decode(""))
    }

    /**点击用户信息时，检测是否已绑定登录，如果没有登录，弹窗告知*/
    private fun onUserInfoClick(view: View) {
        // With no cached profile the login dialog opens; otherwise the tap does nothing.
        val set = AppUserManager.hasCachedUserProfile()
        if (!set) {
            DialogFactory.Builder(this)
                .asCustom(LoginDialog(this))
                .show()
        }
    }

    /**点关闭按钮时，finish当前页*/
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**开通/续费按钮*/
    private fun onGrantClick(view: View) {
        // Taps less than 1000 ms apart are ignored: taps at 0 ms and 600 ms run once, but a tap at
        // 1200 ms runs again.
        val enable = DebouncingUtils.isValid(findViewById(R.id.tvVipGrant), 1000)
        if (!enable) return

        //当前选中的产品项，可能为null
        var currentProduct: VipProductBean? = null
        productAdapter.let {
            val products: List<VipProductBean> = it.data
            // Before products load, data is empty and an index of 0 fails this check, so
            // currentProduct stays null.
            if (it.selectedIndex < products.size) {
                currentProduct = products[it.selectedIndex]
            }
        }

        // The tracking event fires before any check, so taps with no product or no network are
        // still recorded.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                currentProduct?.showGoodsName ?: "",
                eventHelper?.bean?.execId ?: "",
                eventHelper?.fromPage ?: ""
            )
        )

        if (currentProduct == null) {
            return
        }

        if (NetworkUtils.isConnected().not()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // Login is required only when AppInitializer.isEnabled(). The dialog cannot be dismissed
        // by an outside touch, and a successful login resumes payment with the same captured
        // product.
        if (AppInitializer.isEnabled()
            && AppUserManager.hasCachedUserProfile().not()
        ) {
            DialogFactory.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(LoginDialog(this)
                    .withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                        override fun onSuccess() {
                            // Safe to assert here because a null product already returned above,
                            // and the captured value is not reassigned.
                            startPay(currentProduct!!)
                        }
                    })
                )
                .show()
            return
        }

        startPay(currentProduct!!)
    }

    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val productAdapter = adapter as NatureVipProductAdapter
        // selectedIndex is set even when position is out of range; only the binding is skipped
        // then. notifyDataSetChanged redraws every row so both the old and the new selection
        // refresh.
        productAdapter.selectedIndex = (position)
        val products: List<VipProductBean> = productAdapter.data
        if (position < products.size) {
            bindProductInfo(products[position])
        }
        productAdapter.notifyDataSetChanged()
    }

    private fun bindProductInfo(vipProductBean: VipProductBean) {
        val goodsExtDoc = vipProductBean.goodsExtDoc
        // A null or empty goodsExtDoc hides the info text instead of showing it blank.
        val empty = TextUtils.isEmpty(goodsExtDoc)
        if (!empty) {
            findViewById<TextView>(R.id.tvProductInfo)
                .apply {
                    visibility = View.VISIBLE
                    text = goodsExtDoc
                }
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }

        // The renewal notice shows only for products PayManager treats as auto-renewing.
        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.isAutoRenewalProduct(vipProductBean)) View.VISIBLE else View.GONE

        // Passes the product on so the pay-type selector can reflect it.
        payTypeHelper.bindProduct(vipProductBean)
    }

    private fun startPay(vipProductBean: VipProductBean) {
        // Only auto-renewal products replace aliPayHelper.vipProduct; other products leave
        // whatever it held before.
        if (PayManager.isAutoRenewalProduct(vipProductBean)) {
            aliPayHelper.vipProduct = vipProductBean
        }
        // Inside run, this is the PayArg, so the assignments below fill the argument; the
        // activity's helper is reached through this@NatureGrantVipAct.
        PayArg(this, vipProductBean).run {

            callback = object : ResultCallback2<Int, Int> {
                override fun onSuccess(successCode: Int) {
                    // Any success code is reported as onPayResult(0).
                    onPayResult(0)
                }

                override fun onError(errorCode: Int) {
                }
            }
            payType = getPayType()
            // The pay mode is written to the shared event helper before the PayArg takes a
            // reference to it.
            BaseVipActivity.eventHelper?.let {
                it.payMode = payType
            }
            eventHelper = (BaseVipActivity.eventHelper)
            aliPayHelper = (this@NatureGrantVipAct.aliPayHelper)
            // Called last so PayManager receives a fully filled argument.
            PayManager.startPay(this)
        }
    }

    private fun getPayType(): PayType {
        // If payTypeHelper is not yet assigned or the read throws, the pay type defaults to
        // PayType.ALI.
        try {
            return payTypeHelper.payType
        } catch (e: Exception) {
        }
        return PayType.ALI
    }

}

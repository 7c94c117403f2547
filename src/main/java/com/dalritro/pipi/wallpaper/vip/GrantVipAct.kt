/*
 * Runs a membership purchase screen. It shows the cached user's avatar and name, the current
 * membership date, a vertical banner and a horizontal product list, and starts payment through
 * PayManager. A buy tap takes the product at the adapter's selected index and checks the network
 * and login before startPurchase builds a PayArg. A pay success comes back through onPayResult,
 * which posts paid events and closes the page. Back presses go through scopeHelper, which picks
 * exiting, handling the press as a payment, or staying. The static BaseVipActivity.eventHelper is
 * shared state: it is read for tracking, passed to payment and given the chosen pay mode.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AppInitializer
import unnamed.Detain4ClickBackHelper
import unnamed.ApiCallbacks
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.EventReporter4
import unnamed.ExperimentConfig
import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.IntentHelper
import unnamed.PayArg
import unnamed.RecordData
import unnamed.RecyclerHelper
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.VipPaidEvent
import unnamed.VipPaidFromPageEvent
import unnamed.WebLauncher

/**
 * <pre>
 *     desc  : 赠送用户权益页面
 * </pre>
 */
class GrantVipAct : BaseVipActivity() {

    /**
     * Set only in initData; reading it earlier throws, and getSelectedPayType catches that and
     * falls back to ALI.
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * Records pay clicks from onBuyClick and decides what a back press does in onBackPressed.
     */
    var scopeHelper = Detain4ClickBackHelper(this)

    /**
     * Holds the product list and the selectedIndex that both the buy and item-click handlers read.
     */
    val adapter by lazy { VipProductAdapter() }
    /**
     * Starts empty; loadBannerData appends items once the banner response arrives.
     */
    val bannerAdapter by lazy { VipBannerAdapter(this, ArrayList()) }
    /**
     * Gets its eventHelper and onPaid in initData and its vipProduct only for auto-renewal
     * products. It is released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    override fun getLayoutId() = R.layout.activity_grant_vip

    override fun initView() {
        super.initView()
        // The buy button shows the agreement text from PayManager, and the same view is the
        // debounce key in onBuyClick.
        findViewById<TextView>(R.id.tvVipGrant).text = PayManager.getProxyAgreementText()

        // The cached profile may be null; bindUserInfo then shows its fallback name.
        val userData = AppUserManager.loadCachedUserProfile()
        bindUserInfo(userData)
        findViewById<RecyclerView>(R.id.listVip).apply {
            layoutManager = LinearLayoutManager(this@GrantVipAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@GrantVipAct.adapter
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view -> onCloseClick(view) }

        adapter.setOnItemClickListener { adapter, view, position -> onProductItemClick(adapter, view, position) }

        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener { view ->
            onBuyClick(
                view
            )
        }

        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener { view ->
            onAgreementClick(
                view
            )
        }

        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener { view -> onRenewClick(view) }

        // The checkbox state is only tracked here. The view itself goes into PayArg in
        // startPurchase, so the payment flow reads it there.
        findViewById<CheckBox>(R.id.cbAgree).setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeChanged(
                buttonView,
                isChecked
            )
        }
    }

    /**
     * Reports the new checked state as a tracking event; nothing else on the page changes.
     */
    private fun onAgreeChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (isChecked) "" else ""),
            )
        )

    }

    override fun loadData() {
        super.loadData()
        /**
         * 获取商品列表
         */
        PayManager.getProductList {
            // Called with the fetched list; an empty list leaves the page as it was.
            showProducts(it)
        }

        /**
         * 获取会员数据
         */
        loadVipDates()
    }

    override fun initData() {
        super.initData()

        // Wraps the views under rlPayRoot; this must run before anything reads
        // payTypeHelper.payType directly.
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot))
        payTypeHelper.execute()

        // Shares the static event helper so Alipay results are tracked with the same page context.
        aliPayHelper.eventHelper = BaseVipActivity.eventHelper

        // A paid result goes through onBackPressed, so scopeHelper decides the outcome rather than
        // the page finishing directly.
        aliPayHelper.onPaid = {
            onBackPressed()
        }
        // init banner data
        loadBannerData()
    }

    private fun loadBannerData() {

        val repository = EventReporter4()
        // Reads one string field from the response and parses it with Gson. The banner is filled
        // and shown only when the parsed group has a non-null lamps list. A failure is ignored, so
        // the banner keeps its layout visibility.
        repository.requestBannerData(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val group = result?.optString(StringDecoder.decode(""))
                    ?.let { GsonUtils.fromJson(it, OpenVipBannerItemBeanGroup::class.java) }
                group?.lamps?.let { items ->
                    bannerAdapter.addData(items)
                    setupBanner()
                }
            }

            override fun onFailure(error: JSONObject?) {}
        })
    }

    private fun setupBanner() {
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner).apply {
            visibility = View.VISIBLE
            // Ties the banner to this activity's lifecycle, then sets adapter, vertical scrolling
            // and a circle indicator before start.
            addBannerLifecycleObserver(this@GrantVipAct)
                .setAdapter(bannerAdapter)
                .setOrientation(Banner.VERTICAL)
                .setIndicator(CircleIndicator(this@GrantVipAct), false)
            start()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, so coming back to this page logs it again; missing helper values
        // become empty strings.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Alipay helper when the page is destroyed.
        aliPayHelper.release()
    }

    /**
     * 显示商品列表
     */
    fun showProducts(products: ArrayList<VipProductBean>) {
        if (products.isEmpty()) {
            return
        }

        // The adapter chooses a product for the current pay type and hands it to bindProduct.
        adapter.selectProduct(products, this.getSelectedPayType()) { bindProduct(it) }
    }

    private fun bindProduct(vipProductBean: VipProductBean) {

        /**
         * 弹框描述信息处理
         */
        val goodsExtDoc = vipProductBean.goodsExtDoc
        // An empty or null description hides the info line so no blank row is left.
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).apply {
                visibility = View.VISIBLE
                text = goodsExtDoc
            }
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }

        /**
         * 自动续费产品处理
         */
        if (PayManager.isAutoRenewalProduct(vipProductBean)) {
            // For auto-renewal products the agree checkbox shows only when the experiment mark
            // equals 1, while the renew link always shows.
            if (ExperimentConfig.isMarkNumMatch(ABType.CHECK_IS_AGREE_PROXY, 1)) {
                findViewById<CheckBox>(R.id.cbAgree).visibility = View.VISIBLE
            } else {
                findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tvVipRenew).visibility = View.VISIBLE
        } else {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
            findViewById<TextView>(R.id.tvVipRenew).visibility = View.GONE
        }

        // Runs last so the pay-type views match the product just bound.
        payTypeHelper.bindProduct(vipProductBean)
    }

    /**
     * 处理支付
     */
    private fun startPurchase(vipProductBean: VipProductBean) {
        // Read once so the tracking event, PayArg and eventHelper.payMode all carry the same pay
        // type.
        val selectedPayType = getSelectedPayType()

        // 埋点
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                vipProductBean.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                selectedPayType.code,
                BaseVipActivity.eventHelper?.fromPage ?: "",
            )
        )

        // 支付适配
        if (PayManager.isAutoRenewalProduct(vipProductBean)) {
            // Set only for auto-renewal products; for other products the field keeps whatever
            // value it had before.
            aliPayHelper.vipProduct = vipProductBean
        }

        val arg = PayArg(this, vipProductBean)
        // Any success value maps to onPayResult(0); errors leave the page open for another try.
        arg.callback = object : ResultCallback2<Int, Int> {
            override fun onSuccess(data: Int) {
                onPayResult(0)
            }

            override fun onError(error: Int) {}
        }
        arg.payType = selectedPayType
        val eventHelper = BaseVipActivity.eventHelper
        // This changes the shared static helper, so later events from other pages see this pay
        // mode.
        eventHelper?.payMode = selectedPayType
        arg.eventHelper = eventHelper
        arg.aliPayHelper = aliPayHelper
        arg.checkBox = findViewById(R.id.cbAgree)

        PayManager.startPay(arg)
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    /**
     * Uses the position against this.adapter's data, binds that product, then redraws every row so
     * the selection highlight moves.
     */
    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        bindProduct(this.adapter.data[position])
        this.adapter.apply {
            selectedIndex = position
            notifyDataSetChanged()
        }
    }

    /**
     * Any exception, including the one from an unset lateinit, yields ALI.
     */
    private fun getSelectedPayType(): PayType = try {
        payTypeHelper.payType
    } catch (t: Exception) {
        PayType.ALI
    }


    private fun onBuyClick(view: View) {
        // Recorded before the debounce, so rapid taps that are then ignored are still counted.
        scopeHelper.recordPayClick()
        /**
         * 防快速点击Hack
         */
        if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvVipGrant), 1000)) {
            return
        }

        // An out-of-range index leaves the product null; for example with 3 products and
        // selectedIndex 3, tracking sends an empty name and the method returns after tracking.
        var vipProductBean: VipProductBean? = null
        adapter.let { theAdapter ->
            theAdapter.data.let { products ->
                if (theAdapter.selectedIndex < products.size) {
                    vipProductBean = products[theAdapter.selectedIndex]
                }
            }
        }

        // 埋点
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                vipProductBean?.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                payTypeHelper.payType.code,
                BaseVipActivity.eventHelper?.fromPage ?: "",
            )
        )

        // Tracking has already run, so taps with no selected product are still reported.
        val vipProduct = vipProductBean ?: return

        // Without a network the user gets a toast and nothing is charged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // When login is required and no profile is cached, a non-dismissable login dialog opens
        // and the purchase resumes with the same product after login succeeds.
        if (AppInitializer.needLoginBeforePay() && !AppUserManager.hasCachedUserProfile()) {
            DialogFactory.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(LoginDialog(this).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                    override fun onSuccess() {
                        startPurchase(vipProduct)
                    }
                }))
                .show()
            return
        }

        startPurchase(vipProduct)
    }

    /**
     * Every back press is tracked and then handed to scopeHelper, which may keep the user on the
     * page.
     */
    override fun onBackPressed() {

        // 埋点
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )

        scopeHelper.show(BaseVipActivity.eventHelper) {
            when (it) {
                // CLOSE finishes through exitAct; PAY_SUCCESSFUL runs the paid flow; other scenes
                // keep the page open.
                Detain4ClickBackScene.CLOSE -> {
                    exitAct()
                }

                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    onPayResult(0)
                }

                else -> {
                    // ..do nothing
                }
            }
        }

    }

    /**
     * Calls the base implementation so the tracking and scopeHelper in the override are skipped.
     */
    private fun exitAct() {
        super.onBackPressed()
    }

    /**
     * The code argument is not read. It resets RecyclerHelper, dismisses any popup still held by
     * WallPaperModuleHelper, broadcasts the paid event and closes.
     */
    override fun onPayResult(code: Int) {
        RecyclerHelper.reset()
        WallPaperModuleHelper.popupViewRef?.get()?.dismiss()

        EventBus.getDefault().post(VipPaidEvent())

        // The extra event is posted only when the page was opened from one specific source page.
        if (BaseVipActivity.eventHelper?.fromPage == StringDecoder.decode("")) {
            EventBus.getDefault().post(VipPaidFromPageEvent())
        }

        closePage()
    }

    /**
     * 关闭当前页面
     */
    private fun closePage() {
        // When the intent asks for a refresh, a progress bar shows and the page finishes 1000 ms
        // later on the main looper; otherwise it finishes at once.
        if (IntentHelper.isRefreshRequired(intent)) {
            AppUserManager.showProgressBar(StringDecoder.decode(""), activity = this@GrantVipAct)
            Handler(Looper.getMainLooper()).postDelayed({
                finishAfterDelay()
            }, 1000)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Hides the progress bar before finishing so it does not outlive the page.
     */
    private fun finishAfterDelay() {
        AppUserManager.hideProgressBar(this@GrantVipAct)
        super.onBackPressed()
    }

    private fun onAgreementClick(view: View) {

        // 追踪用户行为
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

        // The address is joined from decoded pieces with the login type name in between.
        WebLauncher.launch(
            this,
            "${StringDecoder.decode("")}${AppUserManager.getLoginTypeName()}" +
                    "${StringDecoder.decode("")}${StringDecoder.decode("")}" +
                    StringDecoder.decode("")
        )
    }

    private fun onRenewClick(view: View) {

        // Same pattern as the agreement link, with the theme name in place of the login type.
        WebLauncher.launch(
            this,
            "${StringDecoder.decode("")}${AppUserManager.getThemeName()}" +
                    "${StringDecoder.decode("")}${StringDecoder.decode("")}" +
                    StringDecoder.decode("")
        )
    }

    /**
     * The error code is ignored; the text is chosen by hasAnyVip. Each entry with vipType 1 writes
     * its date, so with several such entries the last one wins.
     */
    private fun loadVipDates() {
        AppUserManager.requestDeviceInfo(object : AppUserManager.ResultCallback {
            override fun onResult(errorCode: Int) {
                if (AppUserManager.hasAnyVip()) {
                    AppUserManager.getSavedUserInfo()?.wallpaperVipDto?.wallpaperVipList?.let { vipList ->
                        vipList.forEach {
                            if (it.vipType == 1) {
                                findViewById<TextView>(R.id.tvDes)?.apply {
                                    text = it.vipDate ?: ""
                                }
                            }
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tvDes)?.apply {
                        text = StringDecoder.decode("")
                    }
                }
            }
        })
    }

    /**
     * The name comes from config.prefix and the avatar from config.body. The fallback name is
     * written whenever no image load started, so a profile with a name but no image still ends up
     * with the fallback text.
     */
    private fun bindUserInfo(userData: RecordData?) {
        var viewTarget: ImageTarget<ImageView, Drawable>? = null

        userData?.config?.let { userData ->
            val image = userData.body
            val name = userData.prefix

            findViewById<TextView>(R.id.tvName).text = name ?: ""
            image?.let {
                viewTarget = ImageLoader.with(this)
                    .load(image)
                    .into(findViewById<CircleImageView>(R.id.imgPhoto))
            }
        }

        if (viewTarget == null) {
            findViewById<TextView>(R.id.tvName).text = StringDecoder.decode("")
        }
    }

    /**
     * grantedFlag is a process-wide static that lasts across instances of this page until
     * setGranted changes it.
     */
    companion object VipLauncher {
        private var grantedFlag = false

        fun setGranted(isGranted: Boolean) {
            grantedFlag = isGranted
        }

        fun isGranted() = grantedFlag

        fun start2(context: Context) {
            // Starts the page with a bare intent that carries no extras or flags.
            val intent = Intent(context, GrantVipAct::class.java)
            context.startActivity(intent)
        }
    }
}

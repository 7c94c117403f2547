/*
 * Runs the app's purchase flow as a singleton. startPay sorts a request into an auto-renewal or
 * one-time path by the product's commodity property, the pay type and an experiment group, then
 * calls the inner-buy manager's startPurchase or submitOrder. A successful purchase is reported to
 * analytics and the server, posts a delayed message on the main-thread handler, and shows a
 * success dialog before the caller's callback runs; a failure may show a failed or detain dialog
 * that can retry. Calls share the pending order result and the payEnabled flag, which
 * checkOrder4Ali later reads, and a one-second countdown that pushes formatted time to the
 * registered listener.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.talratra.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.pay.dialog.AutoRenewalProxyDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.OpenAutoRenewalDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PayFailedDetainDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PaySuccessful4AutoRenewalDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.ErrorDetail
import unnamed.ExperimentConfig
import unnamed.NetworkRequest
import unnamed.PayArg
import unnamed.PayFailedDetainDialogCallback
import unnamed.ResultCallback2
import unnamed.SdkCore
import unnamed.SensorsTracker
import unnamed.StringDecoder
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/** Manager handling all purchase related business logic. */
object PayManager {

    /**
     * The only call in this object is the countdown, which passes formatted minutes as the first
     * argument and formatted seconds as the second.
     */
    interface PayResultCallback {
        fun onPayResult(code: String, goodsId: String)
    }

    /**
     * Set by setPayListener; the countdown calls it on the Timer's background thread, not on the
     * main thread.
     */
    private var payListener: PayResultCallback? = null
    /**
     * initInfo4SupportAuthorDialogButtonByVipProductList fills this with the first product's goods
     * name and toPage with its amount; the setters below can also overwrite both.
     */
    private var fromPage: String = ""
    private var toPage: String = ""
    private var selectedProduct: VipProductBean? = null
    /**
     * The Handler is built on the main looper the first time `handler` is read.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private var singleProduct: VipProductBean? = null
    /**
     * Becomes true when submitOrder succeeds; setPayEnabled can change it from outside.
     */
    private var payEnabled = false

    private var countdownTimer: Timer? = null
    /**
     * Result of the last submitted order; checkOrder4Ali stops early when this is null or its
     * orderId is empty.
     */
    private var buyListener: FunctionInnerBuy.PayResult? = null
    /**
     * Remaining guide seconds; the timer task decrements it once per tick.
     */
    private var countdownSeconds = 0

    private val handler: Handler
        get() = handlerLazy.value

    /**
     * The result gates ALI payment in startPay, picks the detain path in pay's failure branch, and
     * goes into the product list request.
     */
    fun isAliInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }

    /**
     * Experiment group 0 of CHECK_IS_AGREE_PROXY gets the first decoded text; every other group
     * gets the second.
     */
    fun getProxyAgreementText(): String {
        return if (ExperimentConfig.isMarkNumMatch(ABType.CHECK_IS_AGREE_PROXY, 0)) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * Both fields are cleared first and filled only when the async request returns a non-empty
     * list, so a failure or an empty list leaves them empty; a null name or amount also becomes an
     * empty string.
     */
    fun initInfo4SupportAuthorDialogButtonByVipProductList() {
        this.fromPage = ""
        this.toPage = ""
        getProductList(callback = { list ->
            if (list.size > 0) {
                fromPage = list[0].showGoodsName ?: ""
                toPage = list[0].showAmount ?: ""
            }
        })
    }

    /**
     * The answer picks the auto-renewal route in startPay and controls the sign-state check after
     * a successful purchase in pay.
     */
    fun isAutoRenewalProduct(product: VipProductBean): Boolean {
        return product.commodityProperty == StringDecoder.decode("")
    }

    /** Entry point of the purchase flow. */
    fun startPay(payArg: PayArg) {
        payArg.activity
        val product = payArg.product
        val eventHelper = payArg.eventHelper

        // Empty or missing event name and activity type get decoded defaults so later tracking
        // calls have values; with a null eventHelper nothing is set.
        val eventName = eventHelper?.eventName ?: ""
        if (TextUtils.isEmpty(eventName)) {
            eventHelper?.eventName = StringDecoder.decode("")
        }

        val activityType = eventHelper?.activityType ?: ""
        if (TextUtils.isEmpty(activityType)) {
            eventHelper?.activityType = StringDecoder.decode("")
        }

        // The start report goes out before the install check below, so it is sent even when the
        // flow stops there.
        reportPayStart()
        AnalyticsHelper.record()

        Tag.log(StringDecoder.decode("") + payArg.payType.des)

        // Without the required app, ALI payment ends with a toast only; the caller's callback gets
        // neither onSuccess nor onError.
        if (payArg.payType == PayType.ALI && !AppUtils.isAppInstalled(StringDecoder.decode(""))) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        AnalyticsHelper.record()
        // Routing: auto-renewal with ALI follows the experiment group, auto-renewal with any other
        // type goes to payBySignTypeAndCheck, and everything else takes the one-time path.
        if (isAutoRenewalProduct(product)) {
            if (payArg.payType == PayType.ALI) {
                // The experiment group decides how the renewal agreement is confirmed.
                when {
                    ExperimentConfig.isMarkNumMatch(ABType.CHECK_IS_AGREE_PROXY, 0) -> {
                        showAutoRenewalProxyDialog(payArg)
                    }

                    ExperimentConfig.isMarkNumMatch(ABType.CHECK_IS_AGREE_PROXY, 1) -> {
                        checkIsAgreeProxy4Auto(payArg)
                    }

                    ExperimentConfig.isMarkNumMatch(ABType.CHECK_IS_AGREE_PROXY, 2) -> {
                        payBySignTypeAndCheck(payArg)
                    }

                    else -> {
                        // Groups outside 0 to 2 are handled the same as group 0.
                        showAutoRenewalProxyDialog(payArg)
                    }
                }
            } else {
                payBySignTypeAndCheck(payArg)
            }
        } else {
            payNoAutoRenewal(payArg)
        }
    }

    /**
     * checkOrder4Ali uses this after the server confirms an order; block runs when
     * PaySuccessful4AutoRenewalDialog calls its callback.
     */
    internal fun showPayCallback(payArg: PayArg, block: () -> Unit) {
        DialogFactory.Builder(payArg.activity)
            .setCancelable(false)
            .asCustom(PaySuccessful4AutoRenewalDialog(payArg) { block() })
            .show()
    }

    /**
     * Same as onBuyCallbackPay: stores the order result that checkOrder4Ali reads and sets
     * payEnabled.
     */
    private fun onBuyCallback(result: FunctionInnerBuy.PayResult) {
        Tag.log(StringDecoder.decode("") + "${result.orderId}")
        buyListener = result
        payEnabled = true
    }

    /**
     * Seconds part of the time, with a decoded prefix added below 10; for 125 the remainder 5 gets
     * the prefix.
     */
    private fun formatSeconds(seconds: Int): String {
        return if (seconds % 60 < 10) StringDecoder.decode("") + (seconds % 60) else "${seconds % 60}"
    }

    /**
     * Minutes part with the same rule; for 1799 the result is "29", and formatSeconds gives "59".
     */
    private fun formatMinutes(seconds: Int): String {
        return if (seconds / 60 < 10) StringDecoder.decode("") + (seconds / 60) else "${seconds / 60}"
    }

    /**
     * For 65 this gives the prefixed "1", a colon, then the prefixed "5".
     */
    private fun formatTime(seconds: Int): String {
        val minutes = seconds / 60
        val minuteText = if (minutes < 10) StringDecoder.decode("") + minutes else minutes.toString()
        val rest = seconds % 60
        return minuteText + ":" + (if (rest < 10) StringDecoder.decode("") + rest else rest.toString())
    }

    /**
     * type is fixed at 1 for every order; only the goods id depends on the product.
     */
    private fun createBuyParams(payArg: PayArg): FunctionInnerBuy.PayParams {
        val params = FunctionInnerBuy.PayParams()
        params.goodsId = getGoodsId(payArg.product)
        params.type = 1
        return params
    }

    /**
     * A non-empty discount list always wins, even when its first entry's actualGoodsId is null;
     * showGoodsId is used only when the list is null or empty.
     */
    private fun getGoodsId(product: VipProductBean): String? {
        val discountList = product.discountList
        return if (discountList != null && discountList.size > 0) {
            discountList[0].actualGoodsId
        } else {
            product.showGoodsId
        }
    }

    private fun payDirectly(payArg: PayArg) {
        pay(payArg)
    }

    /** Pays an auto renewal product. */
    private fun pay(payArg: PayArg) {
        val activity = payArg.activity
        val payType = payArg.payType
        val product = payArg.product
        val eventHelper = payArg.eventHelper
        val commonCallBack = payArg.callback
        val autoRenewal = payArg.autoRenewal
        // If getInnerBuyManager returns null, the safe call skips the purchase and neither
        // callback below runs.
        SdkCore.getInnerBuyManager()?.startPurchase(
            activity,
            payType.code,
            createBuyParams(payArg),
            { result ->
                Tag.log(StringDecoder.decode("") + "${result.orderId}")
                // Unlike the one-time path, this event includes the pay type code.
                SensorsTracker.track2(
                    eventHelper?.eventName ?: "",
                    SensorsTracker.buildEvent(
                        eventHelper?.activityType ?: "",
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        product.showGoodsName ?: "",
                        eventHelper?.bean?.execId ?: "",
                        payType.code,
                        eventHelper?.payScene?.info ?: "",
                        eventHelper?.fromPage ?: ""
                    )
                )
                uploadPayInfo(product)
                // Message 4096 reaches the main-thread handler one second later unless
                // resetHandler removes it first.
                handler.sendEmptyMessageDelayed(4096, 1000L)
                // The sign check runs only for auto-renewal products while the flag is on and ads
                // are not allowed; clearing the flag first means a later pay(payArg) with this
                // PayArg skips the check.
                if (isAutoRenewalProduct(product) && autoRenewal && !AppUserManager.isAdAllowed()) {
                    payArg.autoRenewal = false
                    // Any successful sign-state reply shows the success dialog; any error goes to
                    // notifyServerPaid, which can open OpenAutoRenewalDialog and then startBuy.
                    querySignState(product, {
                        Tag.log(StringDecoder.decode(""))
                        showPaySuccessDialog(payArg) { commonCallBack?.onSuccess(0) }
                    }, {
                        Tag.log(StringDecoder.decode(""))
                        notifyServerPaid(payArg)
                    })
                } else {
                    showPaySuccessDialog(payArg) { commonCallBack?.onSuccess(0) }
                }
            },
            { errorDetail ->
                Tag.log(StringDecoder.decode(""))
                // The auto-renewal flag is cleared before the fallback, so a retry through pay
                // that fails again ends in the toast and onError(3) branch.
                if (autoRenewal) {
                    payArg.autoRenewal = false
                    if (isAliInstalled() && !AppUserManager.isAdAllowed()) {
                        payArg.eventHelper?.payScene = PayScene.PAY_FAILED_DETAIN_DIALOG
                        // detainUser is called with its default empty callback, so the detain
                        // dialog's open and close choices lead to no further code here.
                        detainUser(payArg)
                    } else {
                        // PayFailedDialog type 0 gives up with onError(4); type 1 calls pay again
                        // on the same PayArg.
                        payNoRenewalFlow(payArg) { type ->
                            if (type == 0) {
                                commonCallBack?.onError(4)
                            } else if (type == 1) {
                                pay(payArg)
                            }
                        }
                    }
                } else {
                    // A plain failure shows the error message and reports code 3 to the caller.
                    ToastUtils.showShort(StringDecoder.decode("") + errorDetail.message)
                    commonCallBack?.onError(3)
                }
            }
        )
    }

    /** Pays a product without auto renewal. */
    private fun payNoAutoRenewal(payArg: PayArg) {
        val product = payArg.product
        val activity = payArg.activity
        val payType = payArg.payType
        val eventHelper = payArg.eventHelper
        val autoRenewal = payArg.autoRenewal
        val commonCallBack = payArg.callback
        // The goods id is worked out once before the purchase and reused in the statistics after
        // success.
        val goodsId = getGoodsId(product)
        SdkCore.getInnerBuyManager()?.startPurchase(
            activity,
            payType.code,
            createBuyParams(payArg),
            { result ->
                Tag.log(StringDecoder.decode("") + "${result.orderId}")
                // This event leaves out the pay type code that pay includes.
                SensorsTracker.track2(
                    eventHelper?.eventName ?: "",
                    SensorsTracker.buildEvent(
                        eventHelper?.activityType ?: "",
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        product.showGoodsName ?: "",
                        eventHelper?.bean?.execId ?: "",
                        eventHelper?.payScene?.info ?: "",
                        eventHelper?.fromPage ?: ""
                    )
                )
                uploadPayInfo(product)
                handler.sendEmptyMessageDelayed(4096, 1000L)
                // Pay statistics are sent, and onSuccess(0) is called, only when the success
                // dialog calls back.
                showPaySuccessDialog(payArg) {
                    val orderId: String = result.orderId
                    sendPayStatistics(orderId, goodsId, eventHelper?.fromPage)
                    commonCallBack?.onSuccess(0)
                }
            },
            { errorDetail ->
                if (autoRenewal) {
                    // If the PayArg still has autoRenewal set, the failed dialog appears; choosing
                    // retry clears the flag first, so a second failure ends with a toast and
                    // onError(3).
                    payNoRenewalFlow(payArg) { type ->
                        if (type == 0) {
                            commonCallBack?.onError(4)
                        } else if (type == 1) {
                            payArg.autoRenewal = false
                            payNoAutoRenewal(payArg)
                        }
                    }
                } else {
                    ToastUtils.showShort(StringDecoder.decode("") + errorDetail.message)
                    commonCallBack?.onError(3)
                }
            }
        )
    }

    /**
     * Sends a single true flag; only a successful reply opens OpenAutoRenewalDialog, and errors
     * are ignored, so the caller's callback is never called on this path.
     */
    private fun notifyServerPaid(
        payArg: PayArg
    ) {
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), true)
        }
        NetworkRequest().requestAutoRenewal(
            jsonObject,
            object : ResultCallback2<JSONObject, Int> {
                override fun onSuccess(result: JSONObject) {
                    showAutoRenewalDialog(payArg)
                }

                override fun onError(error: Int) {
                }
            })
    }

    /**
     * Both branches pass code 0; only the choice between onSuccess and onError tells the result.
     */
    private fun notifyPayResult(payArg: PayArg, success: Boolean) {
        val commonCallBack = payArg.callback
        val code = 0
        if (success) {
            ToastUtils.showShort(StringDecoder.decode(""))
            commonCallBack?.onSuccess(code)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
            commonCallBack?.onError(code)
        }
    }

    fun setPayEnabled(payEnabled: Boolean) {
        this.payEnabled = payEnabled
    }

    fun isPayEnabled(): Boolean {
        return payEnabled
    }

    /** The pending order's result; null once the order is settled. */
    fun setBuyCallback(result: FunctionInnerBuy.PayResult?) {
        buyListener = result
    }

    /**
     * Removes every pending message and runnable on the main handler, including the delayed 4096
     * message.
     */
    fun resetHandler() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Registering a listener starts a 1800-second countdown, which is 30 minutes, only when
     * needShowGuide finds its stored flag still false.
     */
    fun setPayListener(payListener: PayResultCallback) {
        PayManager.payListener = payListener
        if (needShowGuide()) {
            PayManager.countdownSeconds = 1800
            countdownTimer()
        }
    }

    /**
     * Changes the remaining time of a running countdown; a value of 0 or less stops the timer on
     * its next tick.
     */
    fun setCountdownSeconds(seconds: Int) {
        countdownSeconds = seconds
    }

    fun getCountdownSeconds(): Int {
        return countdownSeconds
    }

    fun setSingleProduct(product: VipProductBean?) {
        singleProduct = product
    }

    fun getSingleProduct(): VipProductBean? {
        return singleProduct
    }

    fun setSelectedProduct(product: VipProductBean?) {
        selectedProduct = product
    }

    fun getSelectedProduct(): VipProductBean? {
        return selectedProduct
    }

    fun setFromPage(fromPage: String) {
        this.fromPage = fromPage
    }

    fun getFromPage(): String {
        return fromPage
    }

    fun setToPage(toPage: String) {
        this.toPage = toPage
    }

    fun getToPage(): String {
        return toPage
    }

    /**
     * Stores true as a persistent boolean; countdownTimer calls this each time it starts.
     */
    private fun resetCountdown() {
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    /**
     * Reads a persistent boolean that defaults to false, so the guide shows until a true value is
     * stored.
     */
    private fun needShowGuide(): Boolean = !SPUtils.getInstance()
        .getBoolean(StringDecoder.decode(""), false)

    /**
     * signType 1 submits the order without the purchase UI; signType 2 with ALI takes the one-time
     * path; any other combination only shows a toast and the caller gets no callback.
     */
    private fun payBySignTypeAndCheck(payArg: PayArg) {
        val selectProduct = payArg.product

        if (selectProduct.signType == 1) {
            SdkCore.getInnerBuyManager()?.submitOrder(
                createBuyParams(payArg),
                { result ->
                    onBuyCallbackPay(result)
                },
                { errorDetail ->
                    logCancel(errorDetail)
                }
            )
        } else if (selectProduct.signType == 2 && payArg.payType == PayType.ALI) {
            payNoAutoRenewal(payArg)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Stores the submitted order for checkOrder4Ali and sets payEnabled; submit errors only go to
     * logCancel.
     */
    private fun onBuyCallbackPay(
        params: FunctionInnerBuy.PayResult
    ) {
        Tag.log(StringDecoder.decode("") + "${params.orderId}")
        buyListener = params
        payEnabled = true
    }

    /**
     * Logs a fixed decoded message; nothing from errorDetail goes into the log.
     */
    private fun logPayEvent(errorDetail: ErrorDetail) {
        Tag.log(StringDecoder.decode(""))
    }

    private fun logCancel(errorDetail: ErrorDetail) {
        Tag.log(StringDecoder.decode(""))
    }

    /**
     * Reached after OpenAutoRenewalDialog confirms; it uses submitOrder rather than startPurchase,
     * so the order is checked later through checkOrder4Ali.
     */
    private fun startBuy(payArg: PayArg) {
        val startParams = createBuyParams(payArg)
        val innerBuy = SdkCore.getInnerBuyManager()
        innerBuy?.submitOrder(startParams, { result ->
            onBuyCallback(result)
        }) { errorDetail ->
            logPayEvent(errorDetail)
        }
    }

    /**
     * The dialog's type value goes straight to the caller: callers treat 0 as giving up and 1 as a
     * retry.
     */
    private fun payNoRenewalFlow(payArg: PayArg, onDialogDismiss: (Int) -> Unit) {
        DialogFactory.Builder(payArg.activity)
            .setCancelable(false)
            .asCustom(PayFailedDialog(payArg.activity, { type -> onDialogDismiss(type) }, payArg.product, payArg.eventHelper))
            .show()
    }

    /** Starts the guide countdown, ticking once per second. */
    private fun countdownTimer() {
        // Any earlier timer is cancelled before it is replaced, so only one countdown ticks at a
        // time.
        resetCountdown()
        countdownTimer?.cancel()
        countdownTimer = Timer()
        // Runs on the Timer's background thread, first right away and then with a one-second delay
        // between runs. From 1800, the first tick reports 29 and 59; the tick after the value
        // reaches 0 cancels the timer.
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (countdownSeconds <= 0) {
                    countdownTimer?.cancel()
                } else {
                    countdownSeconds--
                    payListener?.onPayResult(formatMinutes(countdownSeconds), formatSeconds(countdownSeconds))
                }
            }
        }, 0L, 1000L)
    }

    /**
     * A null checkbox counts as agreed; an unchecked one opens a confirmation dialog, and
     * confirming ticks the box before the order continues.
     */
    fun checkIsAgreeProxy4Auto(payArg: PayArg) {
        val activity = payArg.activity
        val checkBox = payArg.checkBox
        if (checkBox != null && !checkBox.isChecked) {
            DialogFactory.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity) {
                    checkBox.isChecked = true
                    payBySignTypeAndCheck(payArg)
                })
                .show()
        } else {
            payBySignTypeAndCheck(payArg)
        }
    }

    /**
     * The detain dialog appears only when the request succeeds; errors are ignored, so callback
     * never runs on failure.
     */
    fun detainUser(payArg: PayArg, callback: (Int) -> Unit = {}) {
        Tag.log(StringDecoder.decode(""))
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), true)
        }
        NetworkRequest().requestDetainInfo(
            jsonObject,
            object : ResultCallback2<JSONObject, Int> {
                override fun onSuccess(result: JSONObject) {
                    popDetainUserDialog(payArg, callback)
                }

                override fun onError(error: Int) {
                }
            })
    }

    private fun showAutoRenewalProxyDialog(payArg: PayArg) {
        // Only dialog result 1 starts pay; any other value ends the flow with no callback.
        val autoRenewingProxyDialog = AutoRenewalProxyDialog(payArg) {
            if (it == 1) pay(payArg)
        }
        DialogFactory.Builder(payArg.activity)
            .setCancelable(false)
            .asCustom(autoRenewingProxyDialog)
            .show()
    }

    /**
     * Confirming goes to startBuy, which only stores the order result; nothing here calls the
     * PayArg callback.
     */
    private fun showAutoRenewalDialog(payArg: PayArg) {
        val openAutoRenewalDialog = OpenAutoRenewalDialog(payArg) {
            startBuy(payArg)
        }
        DialogFactory.Builder(payArg.activity)
            .setCancelable(false)
            .asCustom(openAutoRenewalDialog)
            .show()
    }

    /**
     * Every purchase path that succeeds here runs its caller's follow-up only through this
     * dialog's callback.
     */
    internal fun showPaySuccessDialog(payArg: PayArg, callback: () -> Unit) {
        DialogFactory.Builder(payArg.activity)
            .setCancelable(false)
            .asCustom(
                PaySuccessfulDialog(payArg.activity, { callback() }, payArg.product, payArg.eventHelper)
            )
            .show()
    }

    /**
     * onOpen maps to 1 and close to 0, the same codes PayFailedDialog uses for retry and giving
     * up.
     */
    private fun popDetainUserDialog(
        payArg: PayArg,
        onRetry: (Int) -> Unit = {}
    ) {
        Tag.log(StringDecoder.decode(""))
        DialogFactory.Builder(payArg.activity)
            .setCancelable(false)
            .asCustom(
                PayFailedDetainDialog(payArg, object : PayFailedDetainDialogCallback {
                    override fun onOpen() = onRetry(1)

                    override fun close() = onRetry(0)
                })
            )
            .show()
    }

    /**
     * Fire-and-forget report; both reply handlers are empty.
     */
    private fun reportPayStart() {
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), 1)
        }
        NetworkRequest().reportBehavior(
            jsonObject,
            object : ResultCallback2<JSONObject, Int> {
                override fun onSuccess(result: JSONObject) {
                }

                override fun onError(error: Int) {
                }
            })
    }

    /**
     * With no discounts, actualGoodsId and discountId are sent as empty strings; unlike
     * getGoodsId, showGoodsId is not used. A null actualGoodsId or showAmount removes that key,
     * since org.json's put with null removes the mapping.
     */
    private fun uploadPayInfo(product: VipProductBean) {
        val showAmount = product.showAmount
        val discountList = product.discountList
        var actualGoodsId: String? = ""
        var discountId = ""
        if (discountList != null && discountList.size > 0) {
            val realBean = discountList[0]
            actualGoodsId = realBean.actualGoodsId
            discountId = realBean.discountId.toString()
        }
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), showAmount)
            put(StringDecoder.decode(""), actualGoodsId)
            put(StringDecoder.decode(""), discountId)
        }
        NetworkRequest().reportPaySuccess(
            jsonObject,
            object : ResultCallback2<JSONObject, Int> {
                override fun onSuccess(result: JSONObject) {
                }

                override fun onError(error: Int) {
                }
            })
    }

    private fun sendPayStatistics(orderId: String, goodsId: String?, fromPage: String?) {
        // The source is one decoded value when fromPage equals LAUNCH's des and another in every
        // other case, including a null fromPage.
        val source = StringDecoder.decode(if (fromPage == PageTag.LAUNCH.des) "" else "")
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), orderId)
            put(StringDecoder.decode(""), goodsId)
            put(StringDecoder.decode(""), source)
        }
        NetworkRequest().uploadPayStatistics(
            jsonObject,
            object : ResultCallback2<JSONObject, Int> {
                override fun onSuccess(result: JSONObject) {
                }

                override fun onError(error: Int) {
                }
            })
    }

    /**
     * Any successful reply counts as signed whatever its content, and any error counts as
     * unsigned.
     */
    private fun querySignState(product: VipProductBean, onSigned: () -> Unit, onUnsigned: () -> Unit) {
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), getGoodsId(product))
        }
        NetworkRequest().querySignState(
            jsonObject,
            object : ResultCallback2<JSONObject, Int> {
                override fun onSuccess(result: JSONObject) {
                    onSigned()
                }

                override fun onError(error: Int) {
                    onUnsigned()
                }
            })
    }

    fun getProductListByGroup(
        group: String,
        onFailed: () -> Unit = {},
        callback: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val jsonObject = JSONObject().apply {
            put(StringDecoder.decode(""), group)
        }
        // The list goes to callback as received; an empty list counts as success, not failure.
        NetworkRequest().getProductListByGroup(
            jsonObject,
            object : ResultCallback2<ArrayList<VipProductBean>, Int> {
                override fun onSuccess(result: ArrayList<VipProductBean>) {
                    callback(result)
                }

                override fun onError(error: Int) {
                    onFailed()
                }
            })
    }

    fun getProductList(
        onFailed: () -> Unit = {},
        callback: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val jsonObject = JSONObject()
        // The install flag is added only when isEnabledFlag is true; otherwise an empty object is
        // sent.
        if (AppUserManager.isEnabledFlag()) {
            jsonObject.put(StringDecoder.decode(""), isAliInstalled())
        }
        NetworkRequest().getProductList(
            jsonObject,
            object : ResultCallback2<ArrayList<VipProductBean>, Int> {
                override fun onSuccess(result: ArrayList<VipProductBean>) {
                    callback(result)
                }

                override fun onError(error: Int) {
                    onFailed()
                }
            })
    }

    /**
     * Starts two independent requests whose replies may arrive in either order; each keeps the
     * first product of its group, and an empty list or an error leaves the earlier value.
     */
    fun getVipProduct4SinglePay() {
        getProductListByGroup(StringDecoder.decode("")) { list ->
            if (list.size > 0) {
                setSingleProduct(list[0])
            }
        }
        getProductListByGroup(StringDecoder.decode("")) { list ->
            if (list.size > 0) {
                setSelectedProduct(list[0])
            }
        }
    }

    /**
     * JSONException can come from the put below. Without a pending order id, the method returns
     * with no callback; on server success it shows the auto-renewal success dialog and then calls
     * onSuccess(0). Errors are ignored, and buyListener is not cleared here.
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(
        activity: Activity,
        product: VipProductBean,
        eventHelper: EventHelper?,
        commonCallBack: ResultCallback2<Int, Int>?
    ) {
        val payArg = PayArg(activity, product)
        // The helper is set to ALI before the order check, even when the method then stops early.
        eventHelper?.payMode = PayType.ALI
        payArg.eventHelper = eventHelper
        val orderId = buyListener?.orderId
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), orderId)
        NetworkRequest().checkOrder(
            jsonObject,
            object : ResultCallback2<JSONObject, Int> {
                override fun onSuccess(result: JSONObject) {
                    showPayCallback(payArg) { commonCallBack?.onSuccess(0) }
                }

                override fun onError(error: Int) {
                }
            })
    }

}

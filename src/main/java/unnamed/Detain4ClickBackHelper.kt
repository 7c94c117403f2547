/*
 * Decides what happens when the user backs out of the VIP page. Once per helper, and only if no
 * pay button was pressed, a retention dialog for the selected product is shown; otherwise the
 * callback gets CLOSE at once. In the dialog, the first block reports CLOSE, and the bean block
 * starts a payment whose result is reported as PAY_SUCCESSFUL or PAY_FAIL.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

/**
 * 会员页/开通弹窗点返回时的挽留：用户还没点过支付时，弹一次挽留弹窗（当前选中商品），
 * 结果以 [Detain4ClickBackScene] 回调；已点过支付或已挽留过则直接 CLOSE。
 */
class Detain4ClickBackHelper(private val activity: Activity) {

    private var payClicked = false
    private var detained = false

    /** 记录用户点过支付按钮 */
    fun recordPayClick() {
        payClicked = true
    }

    fun show(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) {
        val product = PayManager.getSelectedProduct()
        // Also reports CLOSE when nothing is selected or the activity is finishing, so no dialog
        // is attached to a dying window.
        if (payClicked || detained || product == null || activity.isFinishing) {
            callback(Detain4ClickBackScene.CLOSE)
            return
        }
        // Set before showing, so a second back press never brings up a second dialog.
        detained = true
        DialogFactory.Builder(activity)
            .asCustom(RetainVipDialog(activity, product, { callback(Detain4ClickBackScene.CLOSE) }) { bean ->
                val arg = PayArg(activity, bean)
                // Uses Alipay when it is installed, else WeChat Pay; the choice is also recorded
                // on the event helper.
                arg.payType = if (PayManager.isAliInstalled()) PayType.ALI else PayType.WX
                eventHelper?.payMode = arg.payType
                arg.eventHelper = eventHelper
                arg.callback = object : ResultCallback2<Int, Int> {
                    override fun onSuccess(data: Int) {
                        callback(Detain4ClickBackScene.PAY_SUCCESSFUL)
                    }

                    override fun onError(error: Int) {
                        callback(Detain4ClickBackScene.PAY_FAIL)
                    }
                }
                PayManager.startPay(arg)
            })
            .show()
    }
}

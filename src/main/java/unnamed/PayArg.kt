package unnamed

import android.app.Activity
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject

/** One purchase as PayManager carries it through the pay flow and its dialogs. */
class PayArg(val activity: Activity, val product: VipProductBean) {
    var payType: PayType = PayType.ALI
    var eventHelper: EventHelper? = null
    var callback: ResultCallback2<Int, Int>? = null
    var aliPayHelper: AliPayHelper? = null
    var checkBox: CheckBox? = null
    var extra: String = ""

    /** True until the flow has offered its one retry after a failed renewal payment. */
    var autoRenewal: Boolean = true

    companion object {
        /** The order's extra for a single payment: the kind and id of the item it buys. */
        fun buildExtra(beanType: BeanType, execId: String): String = JSONObject()
            .put(StringDecoder.decode(""), beanType.code)
            .put(StringDecoder.decode(""), execId)
            .toString()
    }
}

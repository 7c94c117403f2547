package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.mission.integral.MoveIntegralDialog

/** Points exchange with the partner app: the entrance on detail pages, its dialog, and the hand-over. */
object ExchangeHelper {

    /** Exchange is offered only while the partner app is installed. */
    fun isEnabled(): Boolean = AppUtils.isAppInstalled(StringDecoder.decode(""))

    /** Shows the entrance when exchange is offered; a tap opens the exchange dialog. */
    fun show(entrance: View) {
        entrance.visibility = if (isEnabled()) View.VISIBLE else View.GONE
        entrance.setOnClickListener { (it.context as? Activity)?.let { activity -> showDialog(activity) } }
    }

    fun bindEntrance(entrance: View) = show(entrance)

    fun showDialog(activity: Activity) {
        DialogFactory.Builder(activity)
            .asCustom(MoveIntegralDialog(activity))
            .show()
    }

    /** Opens the partner app's exchange page. */
    fun startExchange(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(StringDecoder.decode("")))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }
}

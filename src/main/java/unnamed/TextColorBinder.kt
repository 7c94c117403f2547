package unnamed

import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

/**
 *   desc   : 文字模块绑定颜色
 */
object TextColorBinder {

    /**
     * @param textView 文本模块view
     * @param textColorBean 文本字体颜色
     * @param disableFun 如果文本颜色被禁用，则执行
     */
    fun bindTextColor(textView: TextView, textColorBean: ColorBean, disableFun: () -> Unit) {
        if (textColorBean.disable) {
            disableFun.invoke()
        } else {
            // 设置字体颜色
            textView.setTextColor(textColorBean.color)
        }
    }
}

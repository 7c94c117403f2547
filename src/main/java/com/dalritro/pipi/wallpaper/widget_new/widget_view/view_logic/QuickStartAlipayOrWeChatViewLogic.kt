/*
 * Builds and fills the quick-start widget view in three sizes, chosen by the entity code: the two
 * 42 codes, the two 44 codes, and every other code, which gets the 22 layout. createView inflates
 * the layout for the size. bindWidget then records the view's text views in the shared textViews
 * list and sets the icons, logo and titles. updateTextColor works only on that list, so it changes
 * nothing until bindWidget has run.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

class QuickStartAlipayOrWeChatViewLogic {

    /**
     * Recolours the text views gathered by bindWidget rather than searching view; the callback
     * given to TextColorBinder sets them to white.
     */
    fun updateTextColor(view: View, colorBean: ColorBean) {
        for (textView in textViews) {
            TextColorBinder.bindTextColor(textView, colorBean) {
                textView.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * backgroundColorChoose goes to BackgroundLoader, while uiColorChoose supplies the colour
     * string for the callback; Color.parseColor throws IllegalArgumentException if that string is
     * not a valid colour.
     */
    fun updateBackground(view: View, backgroundColorChoose: BackgroundColorChoose, uiColorChoose: BackgroundColorChoose) {
        // The nullable lookup lets a layout without ivBg end the call quietly instead of failing;
        // updateBackgroundResource does the same.
        val ivBg = view.findViewById<ImageView?>(R.id.ivBg) ?: return
        BackgroundLoader.load(view.context, ivBg, backgroundColorChoose) {
            ivBg.setBackgroundColor(Color.parseColor(uiColorChoose.color))
        }
    }

    fun updateBackgroundResource(view: View, resId: Int) {
        val ivBg = view.findViewById<ImageView?>(R.id.ivBg) ?: return
        ViewAlphaAnimator.animate(ivBg, resId)
    }

    /**
     * Filled by bindWidget through collectTextViews and read by updateTextColor; it is held for
     * the life of this object, and no code here clears it.
     */
    private val textViews: MutableList<TextView> = mutableListOf()

    /**
     * Layouts are inflated with a null parent, so no layout params from a container are applied;
     * any code that is not one of the 42 or 44 codes falls through to the 22 layout.
     */
    fun createView(context: Context, entity: ExecEntity) : View {
        return if (entity.code == WidgetType.Quick_Start_Alipay_42.code || entity.code == WidgetType.Quick_Start_WeChat_42.code) {
            LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_42, null)
        } else if (entity.code == WidgetType.Quick_Start_Alipay_44.code || entity.code == WidgetType.Quick_Start_WeChat_44.code) {
            LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_44, null)
        } else {
            LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_22, null)
        }
    }

    /**
     * Expects the view that createView returned for the same entity, since each bind path looks up
     * the view ids of its own size's layout.
     */
    fun bindWidget(context: Context, view: View, entity: ExecEntity) {
        WidgetImageUtils.collectTextViews(view, textViews)
        // Uses the same code tests as createView, so the bind path matches the size that was
        // inflated.
        if (entity.code == WidgetType.Quick_Start_Alipay_42.code || entity.code == WidgetType.Quick_Start_WeChat_42.code) {
            bindEmptyLayout(context, view, entity)
        } else if (entity.code == WidgetType.Quick_Start_Alipay_44.code || entity.code == WidgetType.Quick_Start_WeChat_44.code) {
            bindTripleView(context, view, entity)
        } else {
            bindSingleView(context, view, entity)
        }
    }

    private fun bindEmptyLayout(context: Context, view: View, entity: ExecEntity) {

    }

    /**
     * Fills the three entries of the 44 layout; the first 44 code in the test picks one set of
     * icons and logo, and any other code that reaches here gets the second set.
     */
    private fun bindTripleView(context: Context, view: View, entity: ExecEntity) {
        val ivIcon1 = view.findViewById<ImageView>(R.id.ivIcon)
        val ivLogo1 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle1 = view.findViewById<TextView>(R.id.tvTitle)

        val ivIcon2 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon2)
        val tvTitle2 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle2)

        val ivIcon3 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon3)
        val tvTitle3 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle3)
        if (entity.code == WidgetType.Quick_Start_Alipay_44.code) {
            ivIcon1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
            ivLogo1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
            tvTitle1.text = StringDecoder.decode("")

            ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
            tvTitle2.text = StringDecoder.decode("")

            ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_payment)
            tvTitle3.text = StringDecoder.decode("")
        } else {
            ivIcon1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
            ivLogo1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
            tvTitle1.text = StringDecoder.decode("")

            ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_buscode)
            tvTitle2.text = StringDecoder.decode("")

            ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
            tvTitle3.text = StringDecoder.decode("")
        }
    }

    /**
     * Reached by every code that is not one of the 42 or 44 codes; only one 22 code takes the
     * first branch, and every other code, known or not, gets the second icon set and logo.
     */
    private fun bindSingleView(context: Context, view: View, entity: ExecEntity) {
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val ivLogo = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        if (entity.code == WidgetType.Quick_Start_Alipay_22.code) {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
            tvTitle.text = StringDecoder.decode("")
        } else {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
            tvTitle.text = StringDecoder.decode("")
        }
    }
}

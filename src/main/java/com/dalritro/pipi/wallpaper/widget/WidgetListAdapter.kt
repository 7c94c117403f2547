/*
 * Binds each WidgetBean into an item_widget_list row with its name and preview image, and turns a
 * tap on the row's add button into one of two actions. The constructor's position picks the
 * action: any value other than -1 replaces the widget at that position and reports 300 to
 * callback. With -1, addWidget either requests the pin directly or shows the setup tutorial. theme
 * and widgetInfo only decide which analytics events are tracked first.
 */
package com.dalritro.pipi.wallpaper.widget

import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.tutoria.ThemeSetupTutorialDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.BinderFactory
import unnamed.DialogFactory
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * @param position 不为 -1 时按该位置处理所选小部件，否则走添加流程
 * @param callback 处理小部件后的回调
 */
class WidgetListAdapter(var position: Int = -1, var callback: ValueCallback<Int>? = null, var theme: ThemeBean? = null, var widgetInfo: WidgetInfoBean? = null, ) :
    BaseQuickAdapter<WidgetBean, BaseViewHolder>(R.layout.item_widget_list),
    BinderFactory {

    override fun convert(holder: BaseViewHolder, bean: WidgetBean) {
        // The text is always set, with a decoded fallback when name is null, so a recycled row
        // never keeps another bean's name.
        holder.itemView.findViewById<TextView>(R.id.tvWidgetName).text = bean.name ?: StringDecoder.decode("")
        bean.previewUrl?.let {
            ImageLoader.with(context)
                .load(it).into(holder.itemView.findViewById<ImageView>(R.id.imgWidgetPre))
        }
        // Each tap first tracks an event carrying the theme id, or an empty id when no theme was
        // given.
        holder.itemView.findViewById<TextView>(R.id.tvAddWidget).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    theme?.id?.toString() ?: ""  //壁纸id
                )
            )

            // The size is tracked only when neither theme nor widgetInfo was supplied, formatted
            // columns first: colNum 4 and rowNum 2 give "4*2".
            if (theme == null && widgetInfo == null) {
                //直接选择小部件
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        "${bean.colNum}*${bean.rowNum}",//小部件尺寸
                        bean.code ?: ""
                    )
                )
            }
            // On the replace path, callback gets 300 right after replaceWidget. On the add path,
            // callback is only handed to requestPinWidget, so the tutorial branch never calls it.
            if (position != -1) {
                MyAppWidgetHelper.replaceWidget(context, position, bean)
                callback?.call(300)
            } else {
                // The event holds the sub-widget codes joined into one string, the chosen bean's
                // code and widgetInfo's own code, with null codes becoming empty strings.
                widgetInfo?.let {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            it.subWidgets?.joinToString(separator = StringDecoder.decode(""), transform = {
                                it.widgetCode ?: ""
                            }) ?: "",
                            bean.code ?: "",
                            it.widgetCode ?: ""
                        )
                    )
                }
                addWidget(bean)
            }
        }
    }

    private fun requestPinWidget(bean: WidgetBean) {
        MyAppWidgetHelper.requestPinWidget(context, bean, callback)
    }


    private fun addWidget(bean: WidgetBean) {
        // Android O 及以上且为华为、OPPO 或指定 ROM 时直接请求添加，否则展示教程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecoder.decode("") == RomUtils.getRomInfo().name) {
                requestPinWidget(bean)
            } else {
                showSetupTutorial()
            }
        } else {
            showSetupTutorial()
        }
    }


    /**
     * No widget is added here, and callback is not invoked.
     */
    private fun showSetupTutorial() {
        DialogFactory.Builder(context).asCustom(ThemeSetupTutorialDialog(context)).show()
    }


}

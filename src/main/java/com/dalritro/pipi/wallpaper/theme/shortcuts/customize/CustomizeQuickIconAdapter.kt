/*
 * Binds the editable shortcut rows, where each row shows a chosen app beside its custom theme icon
 * and label. Taps on the row open the app chooser, the name editor or the image picker. Every edit
 * ends in callback.updateItem, or in callback.clearItem for removal, with the row position, so the
 * listener decides how the change is stored and redrawn. bindActivity has to be called before any
 * row is tapped, because the dialog and picker paths dereference activity with !!. Positions are
 * read from helper.layoutPosition when the click happens, not when the row is bound.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.R
import unnamed.BitmapUtil
import unnamed.CustomizeQuickIconListener
import unnamed.DialogFactory
import unnamed.MediaPicker
import com.luck.picture.lib.interfaces.OnResultCallbackListener as OnResultCallback
import unnamed.PermissionRequester
import unnamed.SensorsTracker
import unnamed.StringDecoder

class CustomizeQuickIconAdapter(val callback: CustomizeQuickIconListener) : BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(
    R.layout.item_user_customize_quick_icon_list
), EditAppNameDialog.AppNameCallback, CustomizeQuickAppChooseDlalog.OnAppSelectedListener {

    /**
     * Set only by bindActivity and null until then; the dialog, permission and picker paths below
     * dereference it with !!.
     */
    private var activity: Activity? = null


    override fun convert(helper: BaseViewHolder, item: CustomizeQuickBean) {


        // Content is bound before the listeners, and both run on every bind, so a recycled view is
        // refilled for its new item.
        convertUserInfo(helper, item)

        convertOnClick(helper, item)

    }

    private fun convertUserInfo(helper: BaseViewHolder, item: CustomizeQuickBean) {

        //默认图片。
        helper.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageResource(R.mipmap.customize_quick_original_app_icon)
        helper.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageResource(R.mipmap.customize_quick_original_app_icon)
        // The clear button starts hidden and is shown below only when a package is chosen, so a
        // recycled row does not keep it.
        helper.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.GONE

        if (item.themeAppIcon != null) {
            helper.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageBitmap(item.themeAppIcon)
        }

        if (!TextUtils.isEmpty(item.themeAppName)) {
            // The label is written underlined through SpanUtils; tapping it opens the name editor
            // further down.
            SpanUtils.with(helper.itemView.findViewById<TextView>(R.id.themeAppName)).append(item.themeAppName).setUnderline().create()
        }

        if (item.appIcon != null) {
            helper.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageDrawable(item.appIcon)
        }

        if (!TextUtils.isEmpty(item.appName)) {
            helper.itemView.findViewById<TextView>(R.id.originalAppName).text = item.appName
        }

        // A non-empty package name marks the row as having a chosen app, and the click handlers
        // below gate on the same test.
        if (!TextUtils.isEmpty(item.appPackName)) {

            helper.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.VISIBLE

        }

    }

    /**
     * 点击事件
     */
    private fun convertOnClick(helper: BaseViewHolder, item: CustomizeQuickBean) {

        // The app chooser is attached only to rows with no chosen app, so a filled row has to be
        // cleared before another app can be picked for it.
        if (TextUtils.isEmpty(item.appPackName)) {

            helper.itemView.findViewById<ImageView>(R.id.originalAppIcon).setOnClickListener(

                View.OnClickListener {

                    // Gathers the package names already used by every row (for example, rows
                    // holding packages a and b give [a, b]). They are passed to the chooser dialog
                    // together with this row's position and this adapter as the selection
                    // listener.
                    val list = ArrayList<String>()
                    //找出全部已经选中了的item
                    for (source in data) {

                        if (!TextUtils.isEmpty(source.appPackName)) {
                            list.add(source.appPackName!!)
                        }
                    }


                    /**
                     * 神策点击。
                     */
                    SensorsTracker.track2(


                        StringDecoder.decode(""),

                        SensorsTracker.buildEvent(


                            StringDecoder.decode(""),

                            StringDecoder.decode(""),

                            StringDecoder.decode(""),

                            StringDecoder.decode("")

                        )
                    )

                    //弹出选择应用的dialog
                    DialogFactory.Builder(activity)

                        .setCancelable(false)
                        .setFullWidth(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(
                            CustomizeQuickAppChooseDlalog(activity!!,

                                helper.layoutPosition, list, this)
                        )
                        .show()


                }
            )



        }




        helper.itemView.findViewById<ImageView>(R.id.themeAppIcon).setOnClickListener(
            View.OnClickListener {

                // Editing the theme icon or name needs a chosen app first; on an empty row a short
                // toast is shown and the handler returns without acting.
                if (TextUtils.isEmpty(item.appPackName)) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    return@OnClickListener
                }

                pickThemeIcon(helper.layoutPosition)
            }
        )



        helper.itemView.findViewById<TextView>(R.id.themeAppName).setOnClickListener(
            View.OnClickListener {

                if (TextUtils.isEmpty(item.appPackName)) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    return@OnClickListener
                }

                //编辑主题图标的名字。
                DialogFactory.Builder(activity)
                    .setCancelable(false)
                    .asCustom(EditAppNameDialog(activity!!, helper.layoutPosition, item.themeAppName, this))
                    .show()
            }
        )


        // Clearing is left entirely to the callback with the current layout position; the adapter
        // does not change the bean itself.
        helper.itemView.findViewById<ImageView>(R.id.originalAppClear).setOnClickListener(
            View.OnClickListener {
                //清除已选应用。
                callback.clearItem(helper.layoutPosition)

            }
        )


    }


    /**
     * 制定主题图标.
     * 此处自定义图标，需要选择图片。
     *
     * @param position
     */
    private fun pickThemeIcon(position: Int) {
        // The analytics event and the image picker run only after the permission request reports
        // granted; on denial nothing happens.
        PermissionRequester.requestPermission(
            activity!!, object : PermissionUtils.SimpleCallback {

                override fun onGranted() {

                    /**
                     * 神策点击。
                     */
                    SensorsTracker.track2(


                        StringDecoder.decode(""),

                        SensorsTracker.buildEvent(


                            StringDecoder.decode(""),

                            StringDecoder.decode(""),

                            StringDecoder.decode(""),

                            StringDecoder.decode("")

                        )
                    )

                    //弹出图片选择器。
                    MediaPicker.pickMedia(
                        activity!!, object : OnResultCallback<LocalMedia> {


                            override fun onResult(result: ArrayList<LocalMedia>?) {

                                // position was captured when the icon was tapped, so it points at
                                // the row as it was then; only the first picked file's path is
                                // used.
                                val item = getItem(position)

                                val picturePath = result!![0].availablePath
                                // The picture is turned into a Bitmap through BitmapUtil with 16dp
                                // converted to pixels, stored on the bean, and then the bean is
                                // handed to callback.updateItem.
                                item.themeAppIcon = BitmapUtil.toBitmap(picturePath, ConvertUtils.dp2px(16f))


                                callback.updateItem(position, item)
                            }



                            override fun onCancel() {

                            }
                        }
                    )

                }



                override fun onDenied() {
                }
            }
        )
    }


    /**
     * Called by EditAppNameDialog with the position it was opened for; the new name is written
     * into that bean, which is then passed to callback.updateItem.
     */
    override fun onAppNameSet(position: Int, name: String) {
        val item = getItem(position)
        item.themeAppName = name
        callback.updateItem(position, item)
    }

    /**
     * Must run before rows can be tapped, since the dialogs, the permission request and the picker
     * all take this Activity.
     */
    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * Called by the app-choose dialog; the adapter forwards the item it receives to the callback
     * without changing it.
     */
    override fun onItemSelected(position: Int, item: CustomizeQuickBean) {
        callback.updateItem(position, item)
    }


}

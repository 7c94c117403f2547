/*
 * Binds each row of the app-choose list. The row shows the bean's icon and name, a background
 * color that depends on whether the row is selected, and a category header shown only on rows
 * flagged as the first of their category. The adapter only reads the bean, so the selection and
 * header flags must already be set on the items before they are bound.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class CustomizeQuickAppChooseAdapter : BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(
    R.layout.item_customize_quick_choose_app_list
) {


    override fun convert(helper: BaseViewHolder, item: CustomizeQuickBean) {

        helper.itemView.findViewById<ImageView>(R.id.chooseAppListIcon).setImageDrawable(item.appIcon)
        helper.itemView.findViewById<TextView>(R.id.chooseAppListName).text = item.appName

        // Both branches set the background, so a recycled row never keeps the previous item's
        // selected color.
        if (item.beenSelected) {

            helper.itemView.findViewById<ConstraintLayout>(R.id.chooseAppListLayout).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))

        } else {

            helper.itemView.findViewById<ConstraintLayout>(R.id.chooseAppListLayout).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))

        }

        if (item.firstPingYin) {

            helper.itemView.findViewById<TextView>(R.id.chooseAppCategoryName).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.chooseAppCategoryName).text = item.pingYin

        } else {

            // Hiding the header and clearing its text keeps a recycled view from showing another
            // item's category.
            helper.itemView.findViewById<TextView>(R.id.chooseAppCategoryName).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.chooseAppCategoryName).text = ""

        }

    }


}

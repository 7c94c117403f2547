/*
 * Binds each PetBean to a grid cell showing its name and preview image. The "in use" and "cancel"
 * labels appear only when a pet with the same id is currently displayed by PetManager. Tapping
 * cancel logs an analytics event, removes the pet through PetManager, and hides both labels
 * directly in that cell without notifying the adapter.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader
import unnamed.PetManager
import unnamed.SensorsTracker
import unnamed.StringDecoder

class MyPetAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_my_pet_list) {
    override fun convert(baseViewHolder: BaseViewHolder, item: PetBean) {
        // A null name shows as empty text.
        baseViewHolder.itemView.findViewById<TextView>(R.id.tvName).text =
            item.wallpaperName ?: ""

        ImageLoader.with(context)
            .load(item.previewImage)
            .into(baseViewHolder.itemView.findViewById<ImageView>(R.id.imgPreView))

        // Both labels share one visibility, and isInUse is computed separately for each.
        baseViewHolder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).visibility =
            if (isInUse(item)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        baseViewHolder.itemView.findViewById<TextView>(R.id.tvUseIng).visibility =
            if (isInUse(item)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Set again on every bind so the listener captures the item and holder now in this cell.
        baseViewHolder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).setOnClickListener {
            onPetSelected(item, baseViewHolder, it)
        }
    }


    /**
     * 宠物是否在使用
     */
    private fun isInUse(petBean: PetBean): Boolean {
        var result = false
        val pets = PetManager.getPets()

        for (petConfig in pets) {
            // Compares by id, not identity, and keeps looping after a match; an empty list gives
            // false.
            if (petConfig.petBean.id == petBean.id) {
                result = true
            }
        }
        return result
    }

    /**
     * 取消展示该宠物
     *
     * @param petBean 点击的宠物
     * @param holder  刷新UI
     */
    private fun onPetSelected(petBean: PetBean, holder: BaseViewHolder, v: View) {
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                petBean.wallpaperName.toString()
            )
        )

        // Removal happens before the labels are hidden.
        PetManager.removePet(petBean)

        // Hides the labels in this holder only, so the cell updates without a rebind.
        holder.itemView.findViewById<TextView>(R.id.tvUseIng).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).visibility = View.GONE
    }
}

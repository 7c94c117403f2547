/*
 * Shows every WoodenFishSound name as a horizontal list and keeps one highlighted choice. A click
 * moves the highlight, writes the chosen name into the EditConfig.WoodenFishSound given to
 * setSound, and then reports the name to listener. setSound must come before clicks for them to
 * update that config; without it only the listener hears the choice.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class WoodenFishSoundListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    interface OnSoundSelectedListener {
        fun onSoundSelected(sound: String)
    }

    /**
     * Declared before init, which already looks up the RecyclerView through this cache; placing it
     * after init would leave it uninitialized there.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var sound:EditConfig.WoodenFishSound? = null

    var listener: OnSoundSelectedListener? = null

    inner class SoundItemAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_widget_detail_woodenfish_sound) {
        /**
         * Starts at 0, so the first sound is highlighted until setSound or a click changes it.
         */
        private var selectedPosition = 0

        fun setSelectedPosition(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = position
            // Both rows are rebound so the old one loses its white styling and the new one gains
            // it; when the positions are equal the same row is just rebound twice.
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }


        override fun convert(holder: BaseViewHolder, item: String) {
            val ivIcon = holder.getView<ImageView>(com.sunny.qtbz.R.id.ivIcon)
            val tvName = holder.getView<TextView>(com.sunny.qtbz.R.id.tvName)
            // The selected row gets a white icon tint and text and isSelected true; every other
            // row gets black.
            if (holder.bindingAdapterPosition == selectedPosition) {
                holder.itemView.isSelected = true
                ivIcon.setColorFilter(Color.WHITE)
                tvName.setTextColor(Color.WHITE)
            } else {
                holder.itemView.isSelected = false
                ivIcon.setColorFilter(Color.BLACK)
                tvName.setTextColor(Color.BLACK)
            }
            tvName.text = item
        }
    }

    private val adapter = SoundItemAdapter()

    init {
        LayoutInflater.from(context).inflate(
            R.layout.widget_detail_custom_woodenfish_sound_list,
            this
        )
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = layoutManager
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = adapter
        // Rows follow the enum's declaration order, which is what lets setSound map a name back to
        // a position.
        adapter.setList(WoodenFishSound.values().map { it.soundName }.toMutableList())
        adapter.setOnItemClickListener { _, view, position ->
            adapter.setSelectedPosition(position)
            val soundName = adapter.data[position]
            sound?.let {
                it.soundName = soundName
            }
            listener?.onSoundSelected(soundName)
        }
    }

    fun setSound(sound: EditConfig.WoodenFishSound) {
        // An unknown name leaves the highlight where it was, but the config is still kept for
        // later clicks.
        val position = WoodenFishSound.values().indexOfFirst { it.soundName == sound.soundName }
        if (position >= 0) {
            adapter.setSelectedPosition(position)
        }
        this.sound = sound
    }

    fun clearViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: return findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}

/*
 * Shows a horizontal, scrollable picker of special effects. On construction it inflates its
 * layout, builds a multi-part styled title, fills a RecyclerView with effects from AvatarResolver
 * and installs a click handler. The inner adapter keeps one selected index and rebinds only the
 * old and new rows when it changes. A click moves the highlight, copies the chosen name onto the
 * effect last passed to selectEffect, passes the name to AvatarResolver.setSpecialEffect and then
 * notifies the listener. selectEffect only moves the highlight and never calls the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.AvatarResolver
import unnamed.StringDecoder

class SpecialEffectsSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface SpecialEffectsSelectListener {
        fun onEffectSelected()
    }

    private val adapter = SpecialEffectsAdapter()
    /**
     * Set by selectEffect and null until then, so a click before that skips the name copy but
     * still applies the effect and notifies.
     */
    private var selectedEffect: EditConfig.SpecialEffects? = null
    var listener: SpecialEffectsSelectListener? = null
    /**
     * Maps a view id to its view. findCachedView fills it lazily, and entries stay until
     * clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()

    init {
        // Inflated with this view as root, so the title and the recycler view exist before
        // findCachedView looks them up below.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_special_effects, this)

        // 设置标题
        SpanUtils.with(findCachedView(R.id.tvTitle) as TextView)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.BLACK)
            .setBold()
            .setFontSize(14, true)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .setFontSize(12, true)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .setFontSize(12, true)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .setFontSize(12, true)
            .create()

        // 设置特效选项列表
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = adapter

        // Each source entry becomes a new SpecialEffects holding only its name and resId. The list
        // is wrapped in an ArrayList before it is handed to the adapter.
        AvatarResolver.getSpecialEffects()
            .map { EditConfig.SpecialEffects(it.effectName, it.resId) }
            .let { adapter.setList(ArrayList(it)) }

        // The highlight moves first. The item at the clicked position is then read and applied
        // before the listener runs, so the listener sees the new effect already set.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            val effect = adapter.data[position]
            // Writes into the object given to selectEffect, not into a copy, so the caller's
            // object takes the clicked name.
            selectedEffect?.effectName = effect.effectName
            AvatarResolver.setSpecialEffect(context, effect.effectName)
            listener?.onEffectSelected()
        }
    }

    fun selectEffect(effect: EditConfig.SpecialEffects) {
        selectedEffect = effect
        // Entries are matched by name. If none matches, index is -1 and the highlight is cleared.
        val index = adapter.data.indexOfFirst { it.effectName == effect.effectName }
        adapter.setSelectedPosition(index)
    }

    inner class SpecialEffectsAdapter : BaseQuickAdapter<EditConfig.SpecialEffects, BaseViewHolder>(R.layout.item_widget_config_for_special_effects) {
        /**
         * -1 means no row is highlighted.
         */
        private  var selectedPosition = -1

        override fun convert(holder: BaseViewHolder, item: EditConfig.SpecialEffects) {
            holder.getView<ImageView>(com.sunny.qtbz.R.id.ivCover).apply {
                setImageResource(item.resId)
                // Compared with the holder's bound position, so recycled holders show the current
                // selection when they are rebound.
                isSelected = selectedPosition == holder.bindingAdapterPosition
            }
        }

        // Negative positions clear the selection
        fun setSelectedPosition(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = if (position < 0) { -1 } else { position }
            // Rebinding the old row removes its highlight. For example, moving from 2 to 5 rebinds
            // only rows 2 and 5.
            notifyItemChanged(oldPosition)
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    //<editor-fold desc="扩展">
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A missing id returns null and is not cached, so a later lookup tries findViewById
            // again.
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
    //</editor-fold>
}

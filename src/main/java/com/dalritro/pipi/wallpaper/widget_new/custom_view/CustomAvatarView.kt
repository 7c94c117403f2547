/*
 * Shows a title and a horizontal list of avatar choices (a disabled option, a gallery picture
 * option, and built-in resources) for one widget avatar setting, and reports each change to a
 * listener. setData stores the EditConfig.CustomAvatar, fills the adapter and highlights the entry
 * matching its current bean. A click updates that same bean, moves the highlight and then calls
 * onAvatarChanged. The gallery option does this only after an image comes back. setSize supplies
 * the crop dimensions and should be called before the gallery option is used.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.ImageLoader
import unnamed.WidgetImageUtils

class CustomAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Holds only views that were found; ids with no matching view are never stored.
     */
    private var viewCache = mutableMapOf<Int, View>()

    private val avatarAdapter = AvatarAdapter()
    private var customAvatar: EditConfig.CustomAvatar? = null
    /**
     * Crop dimensions for the gallery picker; they stay 1 by 1 until setSize is called.
     */
    private var size = Size(1, 1)

    var listener: OnAvatarChangeListener? = null

    init{
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_avatar, this)
        findCachedView<RecyclerView>(R.id.rvAvatar)?.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = avatarAdapter
            // The bean is read from the adapter's current data, so the click reflects whatever
            // list the last setData installed.
            avatarAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = avatarAdapter.data[position]
                handleItemClick(adapter, view, position, bean)
            }
        }
    }

    /**
     * Does nothing until setData has supplied a CustomAvatar, although clicks before that still
     * move the highlight.
     */
    private fun notifyListener() {
        customAvatar?.let {
            listener?.onAvatarChanged(it)
        }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int, bean: CustomAvatarBean) {
        // Each branch changes the stored bean before notifying, so the listener receives the
        // already-updated CustomAvatar.
        when (bean.itemType) {
            // disabled item
            -1 -> {
                customAvatar?.customAvatarBean?.disable()
                avatarAdapter.setSelectedPosition(position)
                notifyListener()
            }
            // pick a picture from the gallery, cropped to the widget size
            0 -> {
                // Selection and notification wait for the callback, so an empty result leaves both
                // the bean and the highlight unchanged; only the first returned path is used.
                WidgetImageUtils.pickImageAndCrop(
                    context, 1, size.width.toFloat(), size.height.toFloat(),
                    object : WidgetImageUtils.ImageSelectCallback {
                        override fun onPathsSelected(paths: List<String>) {
                            if (paths.isNotEmpty()) {
                                customAvatar?.customAvatarBean?.picture(paths[0])
                                avatarAdapter.setSelectedPosition(position)
                                notifyListener()
                            }
                        }
                    }
                )
            }
            // built-in avatar resource
            1 -> {
                customAvatar?.customAvatarBean?.otherResource(bean.resName)
                avatarAdapter.setSelectedPosition(position)
                notifyListener()
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun setSize(size: Size) {
        this.size = size
    }

    /**
     * Marks the matching entry as selected but does not notify the listener.
     */
    fun setData(customAvatar: EditConfig.CustomAvatar, originList: ArrayList<CustomAvatarBean>) {
        this.customAvatar = customAvatar
        avatarAdapter.setList(originList)
        // Falls back to index 0 when nothing matches. Example: with items [disabled, picture, res
        // "a", res "b"] and a current bean of type 1 named "b", the loop stops at i = 3.
        var pos = 0
        for (i in 0 until  avatarAdapter.data.size) {
            if (isSameItem(avatarAdapter.data[i], customAvatar.customAvatarBean)) {
                pos = i
                break
            }
        }
        avatarAdapter.setSelectedPosition(pos)
        findCachedView<TextView>(R.id.tvTitle)?.text = customAvatar.title
    }

    /**
     * Types -1 and 0 match on type alone, and type 1 must also have an equal resName. A null bean1
     * never matches.
     */
    private fun isSameItem(bean: CustomAvatarBean, bean1: CustomAvatarBean?): Boolean {
        if (bean.itemType == -1 && bean1?.itemType == -1) {
            return true
        }
        if (bean.itemType == 0 && bean1?.itemType == 0) {
            return true
        }
        if (bean.itemType == 1 && bean1?.itemType == 1) {
            return bean.resName == bean1?.resName
        }
        return false
    }

    class AvatarAdapter : BaseMultiItemQuickAdapter<CustomAvatarBean, BaseViewHolder>(null) {
        /**
         * -1 means no item is highlighted.
         */
        private var selectedPosition = -1

        init {
            addItemType(-1, R.layout.item_widget_config_for_desktop_audio_avatar_disable)
            addItemType(0, R.layout.item_widget_config_for_desktop_audio_avatar_picture)
            addItemType(1, R.layout.item_widget_config_for_desktop_audio_avatar)
        }

        /**
         * Only type 1 items are bound here, so the disabled and picture layouts are used as
         * inflated and never show the selection marker.
         */
        override fun convert(holder: BaseViewHolder, item: CustomAvatarBean) {
            when(item.itemType) {
                1 -> {
                    val ivAvatar = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
                    // A non-empty filePath takes precedence over the resource, and an item with
                    // neither gets a cleared image so a recycled holder shows nothing stale.
                    if (item.filePath.isNotEmpty()) {
                        ImageLoader.with(context).load(item.filePath).into(ivAvatar)
                    } else if (item.resName.isNotEmpty()) {
                        ImageLoader.with(context).load(item.resId).into(ivAvatar)
                    } else {
                        ivAvatar.setImageDrawable(null)
                    }
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Rebinds both the previously and newly selected rows so the old marker disappears and the
         * new one appears. Negative positions are skipped.
         */
        fun setSelectedPosition(position: Int) {
            val oldPosition = this.selectedPosition
            this.selectedPosition = position
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    interface OnAvatarChangeListener {
        fun onAvatarChanged(customAvatar: EditConfig.CustomAvatar)
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View?> findCachedView(id: Int): V? {
        return viewCache.getOrPut(id) {
            // This return leaves findCachedView itself, so getOrPut stores nothing for a missing
            // id.
            findViewById<V?>(id) ?: return null
        } as? V?
    }
}

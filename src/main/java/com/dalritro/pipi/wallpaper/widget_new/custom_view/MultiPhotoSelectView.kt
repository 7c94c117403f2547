/*
 * Shows a vertical list of photo groups, each row holding a horizontal strip that starts with an
 * add tile, followed by that group's chosen photos and a count against the group's maximum.
 * setSelectConfig stores the config and passes its groups to the outer adapter. Each bound row
 * builds its own PhotoSelectAdapter and wires up the add and delete taps. Picking and deleting
 * update the strip, the counter and the stored config's photo lists, then report the group
 * position through selectedListener. aspectRatios, matched to groups by position, sets the crop
 * shape for picks.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.WidgetImageUtils

class MultiPhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): LinearLayout(context, attrs) {

    /**
     * Receives the outer row position after any add or delete. For taps on an existing photo it
     * also receives that photo's index within the group.
     */
    var selectedListener: SelectedListener? = null

    private val photoAdapter = MultiPhotoSelectAdapter()

    interface SelectedListener {
        fun onPhotosChanged(position: Int)
        fun onPhotoClick(position: Int, index: Int)
    }

    /**
     * Holds one crop ratio per group, matched by list position. replaceAspectRatios swaps the
     * contents in place, so the same list object is kept.
     */
    var aspectRatios = mutableListOf<Size>()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_mutli_photo_select, this)
        findViewById<RecyclerView>(R.id.rvMultiPhotos).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = photoAdapter
        }

    }

    fun replaceAspectRatios(ratios: List<Size>) {
        aspectRatios.clear()
        aspectRatios.addAll(ratios)
    }


    private var selectConfig: EditConfig.MultiPhotoSelect? = null
    /**
     * Until this is called, removePhoto and insertPhotos do nothing, because selectConfig is still
     * null.
     */
    fun setSelectConfig(config: EditConfig.MultiPhotoSelect) {
        selectConfig = config
        photoAdapter.setList(config.photos)
    }

    /**
     * Ignores positions outside the config's group list, such as RecyclerView.NO_POSITION (-1)
     * from a holder that is no longer bound.
     */
    private fun removePhoto(position: Int, photo: MultiPhotoBean) {
        selectConfig?.run {
            if (position >= 0 && position < photos.size) {
                photos[position].photos.remove(photo)
            }
        }
    }

    private fun insertPhotos(position: Int, list: List<MultiPhotoBean>) {
        selectConfig?.run {
            if (position >= 0 && position < photos.size) {
                photos[position].photos.addAll(list)
            }
        }
    }

    inner class MultiPhotoSelectAdapter: BaseQuickAdapter<MultiPhotoListBean, BaseViewHolder>(R.layout.item_widget_detail_mutli_photo_select_list) {
        private val titles = mutableListOf<String>()
        /**
         * Right-side titles are filled only when there are exactly three or two groups. For any
         * other size, titles stays empty and every row's right title is set to an empty string in
         * convert.
         */
        override fun setList(data: Collection<MultiPhotoListBean>?) {
            titles.clear()
            if (data != null && data.size == 3) {
                titles.add(StringDecoder.decode(""))
                titles.add(StringDecoder.decode(""))
                titles.add(StringDecoder.decode(""))
            }else if (data != null && data.size == 2) {
                titles.add(StringDecoder.decode(""))
                titles.add(StringDecoder.decode(""))
            }
            super.setList(data)
        }

        override fun convert(holder: BaseViewHolder, item: MultiPhotoListBean) {
            holder.getView<TextView>(com.sunny.qtbz.R.id.tvTitle).run {
                text = StringDecoder.decode("")
            }
            holder.getView<TextView>(R.id.tvRightTitle).run {
                // Rows at or beyond titles.size get an empty right title.
                val title = if (holder.bindingAdapterPosition < titles.size)
                    titles[holder.bindingAdapterPosition]
                else ""
                text = title
            }

            val tvSubTitle = holder.getView<TextView>(com.sunny.qtbz.R.id.tvSubTitle)

            holder.getView<RecyclerView>(R.id.rvItemList).run {
                layoutManager = LinearLayoutManager(this@MultiPhotoSelectAdapter.context, RecyclerView.HORIZONTAL, false)
                // A new inner adapter is created on every bind, so its listeners capture this
                // bind's item, counter view and holder.
                val adapter = PhotoSelectAdapter()
                this.adapter = adapter

                // The add tile always sits at strip position 0. A tap on strip position 3
                // therefore reports photo index 2, which matches the group's photos list.
                adapter.setOnItemClickListener { _, _, position ->
                    val photo = adapter.getItem(position)
                    if (photo is MultiPhotoBean) {
                        val bindingPosition = holder.bindingAdapterPosition
                        when (photo.itemType) {
                            1 -> {
                                //click add
                                pickPhotos(tvSubTitle, bindingPosition, item, adapter)
                            }
                            else -> {
                                selectedListener?.onPhotoClick(bindingPosition, position - 1)
                            }
                        }
                    }
                }
                adapter.setDeleteListener(object : PhotoSelectAdapter.DeleteListener {
                    override fun onDelete(quickAdapter: BaseQuickAdapter<*, *>, position: Int) {
                        // The range check guards against positions that are stale or unbound.
                        if (position >= 0 && position < quickAdapter.data.size) {
                            val photo = quickAdapter.getItem(position)
                            if (photo is MultiPhotoBean) {
                                // The item is removed from the strip first so that updateCounter
                                // sees the new size. The first equal bean is then removed from the
                                // stored group before the listener is told.
                                quickAdapter.removeAt(position)
                                updateCounter(tvSubTitle, item, adapter)
                                val bindingPosition = holder.bindingAdapterPosition
                                removePhoto(bindingPosition, photo)
                                selectedListener?.onPhotosChanged(bindingPosition)
                            }
                        }
                    }
                })

                // The add tile (itemType 1) leads the list, followed by the group's photos. This
                // is why the counting code subtracts one.
                val data = arrayListOf(MultiPhotoBean(itemType = 1))
                data.addAll(item.photos)
                //更新data
                adapter.setList(data)
                //update counter
                updateCounter(tvSubTitle, item, adapter)
            }
        }

        private fun pickPhotos(
            tvCounter: TextView,
            parentAdapterPosition: Int,
            photoListBean: MultiPhotoListBean,
            adapter: PhotoSelectAdapter
        ) {
            // Computes the remaining slots. With maxNum 5 and a strip of 3 (add tile plus two
            // photos), canSelectSize is 5 - 2 = 3. With a strip of 6 it is 0, and the picker is
            // not opened.
            val canSelectSize = photoListBean.maxNum - (adapter.data.size - 1)
            if (canSelectSize <= 0) return
            if (adapter.data.size >= photoListBean.maxNum + 1) return

            val cropAspectX: Float
            val cropAspectY: Float
            // Falls back to a 1:1 crop when no ratio exists for this group position, for example
            // when two ratios are given and the position is 2.
            if (aspectRatios.size > parentAdapterPosition) {
                aspectRatios[parentAdapterPosition].also {
                    cropAspectX = it.width.toFloat()
                    cropAspectY = it.height.toFloat()
                }
            } else {
                cropAspectX = 1f
                cropAspectY = 1f
            }

            // Asks for at most canSelectSize images. The callback appends new beans to the end of
            // the strip, refreshes the counter, adds the same beans to the stored group and then
            // notifies the listener.
            WidgetImageUtils.pickImageAndCrop(
                context,
                canSelectSize,
                cropAspectX,
                cropAspectY,
                object : WidgetImageUtils.ImageSelectCallback {
                    override fun onPathsSelected(list: List<String>) {
                        val photos = list.map {
                            MultiPhotoBean(it)
                        }
                        adapter.addData(photos)
                        updateCounter(tvCounter, photoListBean, adapter)

                        insertPhotos(parentAdapterPosition, photos)
                        selectedListener?.onPhotosChanged(parentAdapterPosition)
                    }
                }
            )

        }

        private fun updateCounter(tvCounter: TextView, photoListBean: MultiPhotoListBean, adapter: PhotoSelectAdapter) {
            // Subtracts the add tile. An empty strip would give -1, which is shown as 0. With the
            // add tile plus two photos and maxNum 4, the counter reads "2/4".
            val index = adapter.data.size - 1
            tvCounter.text = "${if (index < 0) 0 else index}" + "/" + "${photoListBean.maxNum}"
        }
    }

    /**
     * Item type 0 is a chosen photo and type 1 is the add tile. Only type 0 gets an image and a
     * delete click handler in convert.
     */
    class PhotoSelectAdapter: BaseMultiItemQuickAdapter<MultiPhotoBean, BaseViewHolder>() {
        init {
            addItemType(0, R.layout.item_widget_detail_multi_photo_selected)
            addItemType(1, R.layout.item_widget_detail_multi_photo_selected_add)
        }

        fun interface DeleteListener {
            fun onDelete(adapter: BaseQuickAdapter<*, *>, position: Int)
        }

        private var deleteListener: DeleteListener? = null

        fun setDeleteListener(onDeleteListener: DeleteListener?) {
            this.deleteListener = onDeleteListener
        }

        fun getDeleteListener(): DeleteListener? = deleteListener

        override fun convert(holder: BaseViewHolder, item: MultiPhotoBean) {
            if (item.itemType == 0) {
                holder.getView<ImageView>(R.id.ivPhoto).run {
                    ImageLoader.with(this@PhotoSelectAdapter.context)
                        .load(item.fileUrl)
                        .into(this)
                }
                // The position is read at click time rather than bind time, so it stays correct
                // after earlier items in the strip have been removed.
                holder.getView<ImageView>(R.id.ivDelete).setOnClickListener {
                    deleteListener?.run {
                        onDelete(this@PhotoSelectAdapter, holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }
}

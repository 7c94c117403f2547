/*
 * Shows a horizontal strip of widget background options (a disabled entry, an image-picker entry,
 * a type 2 entry, five bundled images and sixteen colour strings) and reports the one the user
 * taps. Construction queues list setup, click wiring and data loading. A tap then updates the
 * adapter's selectedPosition, redraws the list, sends a tracking event through SensorsTracker and
 * finally calls the registered ChooseListener. The image entry first runs a pick-and-crop flow
 * shaped by aspectRatio and goes on only once a path comes back. applyConfig restores a saved
 * selection by index without tracking or calling the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetImageUtils

class BackgroundColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The first argument runs 0 to 23 in list order, so it equals each entry's adapter position,
     * which applyConfig relies on. The second argument takes -1, 3, 2, 1 and 0, matching the item
     * types the adapter registers. Entries given 1 set resId, which convert reads for type 1, and
     * entries given 0 set color, which convert parses for type 0.
     */
    private val choices = arrayListOf(
        BackgroundColorChoose(0, -1),
        BackgroundColorChoose(1, 3),
        BackgroundColorChoose(2, 2),
        BackgroundColorChoose(3, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_1
        },
        BackgroundColorChoose(4, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_2
        },
        BackgroundColorChoose(5, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_3
        },
        BackgroundColorChoose(6, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_4
        },
        BackgroundColorChoose(7, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_5
        },
        BackgroundColorChoose(8, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(9, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(10, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(11, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(12, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(13, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(14, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(15, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(16, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(17, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(18, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(19, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(20, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(21, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(22, 0).apply {
            color = StringDecoder.decode("")
        },
        BackgroundColorChoose(23, 0).apply {
            color = StringDecoder.decode("")
        }
    )

    init {
        // Deferring with post runs this after the constructor returns, by which time adapter,
        // chooseListener and aspectRatio (declared below) are initialized. Calling these steps
        // directly in init would reach adapter before its initializer has run.
        post {
            //初始化RecyclerView
            setupRecycler()
            //设置点击
            bindClicks()
            //设置数据
            refreshAdapter()
        }
    }

    /**
     * Only one listener is held; setListeners replaces any earlier one.
     */
    private var chooseListener: ChooseListener? = null
    /**
     * Defaults to 1:1 and is read when the picker opens, so updateAspectRatio must run before the
     * tap to change the crop shape.
     */
    var aspectRatio: Size = Size(1, 1)
    private val adapter = BackgroundColorAdapter()

    private fun bindClicks() {
        // Every item type, including -1 and 2, is selected and reported. Only type 3 waits for a
        // picked image first.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // If the picker returns an empty path or no path at all, the selection, tracking and
            // listener are all skipped and the old selection stays marked.
            if (item.itemType == 3) {
                //挑选图片
                pickImage { uri ->
                    if (!TextUtils.isEmpty(uri)) {
                        Tag.log(
                            StringDecoder.decode("") + uri
                        )
                        // The picked path is stored on the list item itself before the listener
                        // gets it.
                        item.filePath = uri
                        adapter.selectedPosition = position
                        adapter.notifyDataSetChanged()
                        // Tracking is sent before the listener is told, in both branches.
                        dispatchChoose(item)
                        chooseListener?.onChoose(item)
                    }
                }
            } else {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                dispatchChoose(item)
                chooseListener?.onChoose(item)
            }
        }
    }

    private fun setupRecycler() {
        // The layout is inflated without a parent and added with explicit params, so its own root
        // size is replaced by full width and getLayoutHeight. findViewById below only finds the
        // RecyclerView because addView has already run.
        addView(
            LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_background_color, null),
            getMyLayoutParams()
        )
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
    }

    /**
     * 上报选择事件
     */
    private fun dispatchChoose(choice: BackgroundColorChoose) {
        val event = StringDecoder.decode("")
        val itemId = StringDecoder.decode("")
        val element = StringDecoder.decode("")
        val contentName = StringDecoder.decode("")
        val type = StringDecoder.decode("")
        // Type 2 and type 3 each get their own content type; types -1, 0 and 1 share the fallback.
        val contentType = when (choice.itemType) {
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        // Each link in these chains may be null, and any null yields an empty string, so tracking
        // is still sent without page or widget context.
        val currentSubWidgetPageTitle = WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: ""
        val currentWidgetCode = WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
        val buildEvent = SensorsTracker.buildEvent(
            itemId,
            element,
            contentName,
            type,
            contentType,
            currentSubWidgetPageTitle,
            currentWidgetCode
        )
        SensorsTracker.track2(event, buildEvent)
    }

    /**
     * Asks for one image cropped to aspectRatio. If several paths come back, only the first
     * reaches the callback, and an empty list calls nothing.
     */
    private fun pickImage(callback: (String) -> Unit) {
        WidgetImageUtils.pickImageAndCrop(
            getContext(),
            1,
            aspectRatio.width.toFloat(),
            aspectRatio.height.toFloat(),
            object : WidgetImageUtils.ImageSelectCallback {
                override fun onPathsSelected(paths: List<String>) {
                    paths.takeIf { it.isNotEmpty() }?.also { callback(it.first()) }
                }
            }
        )
    }

    /**
     * -1 is MATCH_PARENT for the width.
     */
    private fun getMyLayoutParams() = RelativeLayout.LayoutParams(
        -1,
        getLayoutHeight()
    )

    /**
     * A null ratio is ignored, keeping the previous value.
     */
    fun updateAspectRatio(ratio: Size?) {
        ratio ?: return
        aspectRatio = ratio
    }

    /**
     * 获取视图高度
     */
    fun getLayoutHeight() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)

    inner class BackgroundColorAdapter : BaseMultiItemQuickAdapter<BackgroundColorChoose, BaseViewHolder>() {

        // -1000 matches no layout position, so nothing is marked until a tap or applyConfig sets
        // it.
        var selectedPosition = -1000

        init {

            addItemType(-1, R.layout.item_widget_config_for_backgroud_color_list_disable)
            addItemType(0, R.layout.item_widget_config_for_backgroud_color_list_type0)
            addItemType(1, R.layout.item_widget_config_for_backgroud_color_list_type1)
            addItemType(2, R.layout.item_widget_config_for_backgroud_color_list_type2)
            addItemType(3, R.layout.item_widget_config_for_backgroud_color_list_type3)

        }

        // Only types 0 and 1 draw a selection mark, by comparing selectedPosition with the
        // holder's layoutPosition. Type -1 has no branch and shows its layout as inflated.
        override fun convert(helper: BaseViewHolder, item: BackgroundColorChoose) {
            when(item.itemType) {
                0 -> {
                    // color must be a string Color.parseColor accepts, such as "#RRGGBB", or this
                    // throws IllegalArgumentException while binding.
                    helper.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundColor(Color.parseColor(item.color))
                    if (selectedPosition == helper.layoutPosition) {
                        helper.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.VISIBLE
                    } else {
                        helper.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                    }
                }
                1 -> {
                    helper.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundResource(item.resId)
                    if (selectedPosition == helper.layoutPosition) {
                        helper.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.VISIBLE
                    } else {
                        helper.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                    }
                }
                2 -> {
                    helper.itemView.findViewById<TextView>(R.id.tvColor).text = StringDecoder.decode("")
                }
                // The picker entry always hides its preview and resets its label and background,
                // so a picked image is never shown here.
                3 -> {
                    helper.itemView.findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
                    helper.itemView.findViewById<TextView>(R.id.tvColor).text = StringDecoder.decode("")
                    helper.itemView.findViewById<TextView>(R.id.tvColor).background = ContextCompat.getDrawable(context, R.drawable.bg_white_s1_black_c204)
                }
            }
        }
    }

    interface ChooseListener {
        fun onChoose(choose: BackgroundColorChoose)
    }

    /**
     * The listener is called on every tap that completes a choice, after the tracking event.
     */
    fun setListeners(listener: ChooseListener) {
        this.chooseListener = listener
    }

    /**
     * Example: an index of 5 marks position 5, the third bundled image. A negative index sets -1,
     * which matches no position and clears every mark.
     */
    fun applyConfig(item: EditConfig.BackgroundColor) {
        val index = item.backgroundColor.index
        if (index >= 0) {
            adapter.selectedPosition = index
            adapter.notifyDataSetChanged()
        } else {
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 刷新Adapter数据
     */
    fun refreshAdapter() {
        // Hands the same choices list to the adapter, which then owns the data it binds.
        adapter.setList(choices)
    }
}

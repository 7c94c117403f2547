/*
 * Shows a list of landing pages, each with a preview image, a VIP label, a strip of element groups
 * and a set-wallpaper button, and live-previews only the selected one. selectPosition resets the
 * views of the previously selected holder, moves the shared element-group adapter onto the new
 * holder and hands the item to PreviewLoader with this adapter as the callback. The results come
 * back through notifyChanged or setPosition, and each callback is dropped unless its id matches
 * the item that is still selected. A successful group load calls renderHolder, which writes the
 * selection into PreviewState and starts or cycles the single GLSurfaceView. That surface is moved
 * between the holders' preview frames. The selection and all view lookups depend on
 * selectedPosition and the holders map.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import unnamed.AppUserManager
import unnamed.BinderFactory
import unnamed.ElementGroupLoader
import unnamed.ActivityHelper
import unnamed.ReportEventType
import unnamed.EventRecord
import unnamed.ImageLoader
import unnamed.Keyword
import unnamed.LandingWallpaperHelper
import unnamed.PositionCallback
import unnamed.PreviewLoader
import unnamed.PreviewState
import unnamed.StarFieldRenderer
import unnamed.ReportSender
import unnamed.SensorsTracker
import unnamed.StringUtils2

/**
 * <pre>
 *     desc   :降落页预览
 * </pre>
 */
class LandingPreviewAdapter : BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_preview_list),
    BinderFactory, PositionCallback {
    /**
     * There is one GL surface for every item. It is created once in ensureSurfaceView, added to
     * the selected holder's landingPreviewView, and removed again by releaseHolderViews when the
     * selection moves.
     */
    private lateinit var surfaceView: GLSurfaceView
    /**
     * Stays null until the first render. After that, setupRenderer only pauses and resumes the
     * surface, because a GLSurfaceView accepts setRenderer just once.
     */
    private var renderer: StarFieldRenderer? = null
    private var activity: Activity? = null
    /**
     * A value of -1 means nothing has been selected yet, and releaseHolderViews then skips its
     * reset. Otherwise it is an index into the adapter's data; callbacks compare against
     * getItem(selectedPosition).id, not against this index.
     */
    private var selectedPosition = -1
    /**
     * Filled in convert by layout position. Every later lookup goes through
     * holders[selectedPosition] and does nothing when that key has no entry.
     */
    private var holders = HashMap<Int, BaseViewHolder>()//记录不同item的holder
    private var category: CategoryBean? = null

    /**
     * This adapter instance is shared by every item. selectPosition attaches it to the selected
     * item's RecyclerView and releaseHolderViews detaches it.
     */
    private val elementGroupAdapter = ElementGroupAdapter().apply {
        setOnItemClickListener { _, view, position ->
            run {
                // Tapping the group that is already selected does nothing, so no tracking event
                // fires and nothing reloads.
                if (getSelectedPosition() == position) return@setOnItemClickListener
                setSelectedPosition(position)
                SensorsTracker.track2(
                    StringUtils2.decode(""),
                    SensorsTracker.buildEvent(
                        StringUtils2.decode(""),
                        StringUtils2.decode(""),
                        StringUtils2.decode(""),
                        StringUtils2.decode(""),
                        ActivityHelper.pageTagOf(activity).info
                    )
                )
                // Passes the selected landing item's id so the loader's callbacks can be matched
                // against the current selection. The false flag keeps the preview image visible
                // when switching groups.
                loadElementGroup(
                    this@LandingPreviewAdapter.getItem(this@LandingPreviewAdapter.selectedPosition).id,
                    data[position],
                    false
                )
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        // The holder is stored before binding so that later selection and callbacks can find its
        // views.
        holders[holder.layoutPosition] = holder
        bindPreview(holder, item)
        // The surface is built on the first bind, because building it needs the adapter's context.
        ensureSurfaceView()
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * elementGroup is cast to List<LandingElementGroupBean> for setList, which is why the
     * unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun notifyChanged(position: Int) {
        val item = getItem(selectedPosition)
        // Here position carries an item id, not a list index. For example, if the selected item
        // has id 7 and a late result arrives for id 5, it is ignored.
        if (item.id != position) return//如果不是当前选中的，就忽略
        // The strip selection is reset to index 0 before the list is replaced, so it matches the
        // first group loaded below.
        elementGroupAdapter.setSelectedPosition(0)
        elementGroupAdapter.setList(getItem(selectedPosition).elementGroup as List<LandingElementGroupBean>)
        // The surface is re-added here only when a renderer already exists. On the very first
        // render, setupRenderer adds it instead.
        if (renderer != null) holders[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.run {
            addView(surfaceView)
        }
        //默认加载第一个元素组
        if (item.elementGroup.isNotEmpty()) loadElementGroup(
            position,
            item.elementGroup[0],
            true
        )
    }

    /**
     * 加载失败时隐藏加载框并提示
     */
    override fun setPosition(position: Int) {
        // The same id guard as in notifyChanged: a failure reported for an item that is no longer
        // selected is dropped.
        if (getItem(selectedPosition).id != position) return//如果不是当前选中的，就忽略
        setLoadingVisible(false)
        Toast.makeText(context, StringUtils2.decode(""), Toast.LENGTH_SHORT).show()
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        // Only the selected holder's loading overlay is ever toggled.
        holders[selectedPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)
            ?.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    fun getCurrentItem(): LandingBean {
        return getItem(selectedPosition)
    }

    fun getDetailVideoAdLayout(): ViewGroup {
        // The !! throws if the selected holder is not recorded or has no such view, so call this
        // only after a selection has been bound.
        return holders[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.flDetailVideoAd)!!
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    /**
     * Builds the string passed to PreviewState.setPreviewId: the item id, with a suffix added when
     * make is true.
     */
    private fun formatLandingId(item: LandingBean): String {
        var s = item.id.toString()
        if (item.make) s += StringUtils2.decode("")
        return s
    }

    /**
     * @param position
     */
    fun selectPosition(position: Int) {
        // The tracking event and the report are sent on every call, even when the same position is
        // selected again, because the early return comes after them.
        SensorsTracker.track2(
            StringUtils2.decode(""),
            SensorsTracker.buildEvent(
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                getItem(position).id.toString(),
                ActivityHelper.pageTagOf(activity).info
            )
        )
        val record = EventRecord(
            getItem(position).id.toString(),
            Keyword.getPageName(),
            ReportEventType.showType()
        )
        record.categoryCode = category?.code ?: ""
        record.userType = AppUserManager.getUserType().toString()
        record.vipType = AppUserManager.getVipType().toString()
        ReportSender.reportInfo(record)

        if (position == selectedPosition) return//与上个position一致

        // This must run before selectedPosition is reassigned, because it reads the old index to
        // find the holder to reset.
        releaseHolderViews()//释放holder的view
        selectedPosition = position
        holders[position]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)
            ?.setAdapter(elementGroupAdapter)
        // The result arrives back in this adapter's notifyChanged or setPosition, where it is
        // filtered by item id.
        PreviewLoader(this).loadPreview(getItem(selectedPosition))
    }

    /**
     * 加载指定元素组
     *
     * @param bean
     */
    private fun loadElementGroup(id: Int, bean: LandingElementGroupBean, isRealRefresh: Boolean) {
        // The loading overlay shown here is hidden by either callback below, but only while the
        // same item is still selected.
        setLoadingVisible(true)
        // Each callback checks the id first, so a result that finishes after the user has moved to
        // another item cannot change that item's views.
        val loader = ElementGroupLoader(id, object : PositionCallback {
            override fun setPosition(position: Int) {
                // 避免已退出当前不需要执行
                if (getItem(selectedPosition).id != position) return
                setLoadingVisible(false)
                Toast.makeText(context, StringUtils2.decode(""), Toast.LENGTH_SHORT).show()
            }

            override fun notifyChanged(position: Int) {
                // 避免已退出当前不需要执行
                if (getItem(selectedPosition).id != position) return
                setLoadingVisible(false)
                holders[selectedPosition]?.run {
                    // isRealRefresh is passed through so that only the first group load after
                    // selection fades the preview image.
                    renderHolder(this, isRealRefresh)
                }
            }
        })
        loader.load(bean)
    }

    /**
     * 唯一的GLSurfaceView，按需动态addView
     */
    private fun ensureSurfaceView() {
        // The surface is built only once per adapter, with an OpenGL ES 2 context.
        if (!this::surfaceView.isInitialized) {
            surfaceView = GLSurfaceView(context)
            surfaceView.setEGLContextClientVersion(2)
        }
    }

    /**
     * 在主线程设置渲染数据并显示预览
     *
     * @param holder
     */
    private fun renderHolder(holder: BaseViewHolder, isRealRefresh: Boolean) {
        // All PreviewState and view changes are posted through runOnMainThread.
        runOnMainThread {
            PreviewState.setPreviewId(formatLandingId(getItem(selectedPosition)))//设置当前要渲染的降落页实体
            // The group written to PreviewState is the one currently selected in the strip
            // adapter, indexing into the selected item's elementGroup list.
            PreviewState.setElementGroup(getItem(selectedPosition).elementGroup[elementGroupAdapter.getSelectedPosition()])//设置当前要渲染的元素配置实体
            setupRenderer()
            val btnSetWallpaper = holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper)
            // bindPreview disables this button, and it is enabled only here, after a render.
            btnSetWallpaper.isEnabled = true//渲染后可设置壁纸
            holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.visibility =
                View.VISIBLE
            // Only when isRealRefresh is true does the static preview image get animated to hidden
            // over 1200 ms; switching groups leaves it as it is.
            if (isRealRefresh) holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView).apply {
                AnimationUtils.animate(
                    this, AnimationUtils.AnimationState.STATE_HIDDEN, 1200L
                )
            }
        }
    }

    private fun setupRenderer() {
        if (renderer == null) {
            renderer = StarFieldRenderer(context, ShowType.preview)
            surfaceView.setRenderer(renderer)//渲染
            holders[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.run {
                addView(surfaceView)//单一动态添加
            }
        } else {
            // Pausing and resuming cycles the existing surface instead of setting the renderer a
            // second time.
            surfaceView.onPause()
            surfaceView.onResume()
        }
    }

    /**
     * 释放holder的view
     */
    private fun releaseHolderViews() {
        // Returns the old holder to the state bindPreview sets up: image and loading overlay
        // visible, strip invisible, and no surface or adapter attached.
        if (selectedPosition != -1) {
            holders[selectedPosition]?.itemView?.run {
                findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.setAdapter(null)//释放element group
                findViewById<FrameLayout>(R.id.landingPreviewView)?.removeAllViews()//释放surface view
                findViewById<ImageView>(R.id.landingPreviewImageView)?.setVisibility(View.VISIBLE)//释放image view
                findViewById<ConstraintLayout>(R.id.landingPreviewLoading)?.setVisibility(View.VISIBLE)//释放loading view
                findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.setVisibility(View.INVISIBLE)//隐藏元素组
            }
        }
    }

    /**
     * 初始化预览view渲染
     *
     * @param item
     * @param holder
     */
    private fun bindPreview(holder: BaseViewHolder, item: LandingBean) {
        ImageLoader.with(context).load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView))
        // A vipFeatures value of 1 shows the VIP label; any other value hides it.
        if (item.vipFeatures == 1)//vip功能
            holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility =
                View.VISIBLE
        else
            holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility = View.GONE
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).visibility =
            View.INVISIBLE
        // A horizontal layout manager is set on every bind, before the shared adapter may be
        // attached in selectPosition.
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).setBackgroundResource(
            if (AppUserManager.isNatureTheme()) R.drawable.bg_theme_c35_nature else R.drawable.bg_common_button_c35
        )
        // The button stays disabled until renderHolder enables it after the preview has rendered.
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).setEnabled(false)
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).setOnClickListener {
            SensorsTracker.track2(
                StringUtils2.decode(""),
                SensorsTracker.buildEvent(
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    "${item.id}" + StringUtils2.decode("") + item.elementGroup[elementGroupAdapter.getSelectedPosition()].groupCode,
                    ActivityHelper.pageTagOf(activity).info
                )
            )
            val record = EventRecord(
                item.id.toString(),
                Keyword.getPageName(),
                ReportEventType.clickType()
            )
            // The category here comes from LandingPreviewActivity, not from this adapter's
            // category field, which selectPosition uses.
            record.categoryCode = LandingPreviewActivity.getCategoryBean()?.code ?: ""
            record.userType = AppUserManager.getUserType().toString()
            record.vipType = AppUserManager.getVipType().toString()
            ReportSender.reportInfo(record)
            // PreviewState is prepared before the helper receives the item, the selected group and
            // this holder's ad container.
            PreviewState.prepare(context)
            LandingWallpaperHelper.onLandingClick(
                activity!!,
                item,
                item.elementGroup[elementGroupAdapter.getSelectedPosition()],
                holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
            )
        }
    }
}

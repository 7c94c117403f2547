/*
 * Shows one category of widgets in a pull-to-refresh grid, reports item exposures and clicks to
 * SensorsTracker, and opens the matching detail screen on tap. loadWidgets asks the lazily created
 * WidgetController for the list of categoryCode; the controller calls back onWidgetListLoaded,
 * which picks this category's widgets, hands them to the adapter through setWidgetList and asks
 * the exposure listener to re-check visible items. categoryCode, sourceCode, selectedIndex and the
 * two super-widget flags are plain public fields that shape loading, tracking and navigation. The
 * adapter's data list is the shared state read by the grid span lookup, the exposure listener and
 * the click handler.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetCategoryListAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import unnamed.AppUserManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetCategoryView
import unnamed.WidgetController

/**
 * 组件分类Fragment
 */
class WidgetCategoryFragment : BaseFragment(), WidgetCategoryView {
    /**
     * When true, tapping a super widget opens its detail by selectedIndex; it takes priority over
     * superWidgetDetailFlag.
     */
    var superWidgetMode = false
    var superWidgetDetailFlag = false
    private val adapter by lazy { WidgetCategoryListAdapter.newInstance() }
    /**
     * Created on first use, which is the first loadWidgets call; at that point this fragment is
     * registered as the list callback.
     */
    private val presenter: WidgetController by lazy { WidgetController().apply { bindWidgetListCallback(this@WidgetCategoryFragment) } }

    /** 列表曝光监听 */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        /** 可曝光的条目总数 */
        override fun getExposureLimit() = adapter.data.size
        /** 检查条目是否需要曝光，返回是否曝光及组件编码 */
        override fun checkExposure(position: Int): Pair<Boolean, String?> {
            // Positions outside the current data are never exposed, which keeps stale scroll
            // positions from indexing past a shorter list.
            if (position < 0 || position >= adapter.data.size) return false to null
            val item = adapter.data[position]
            val id = item.widgetCode.orEmpty()
            // The item counts as exposable only when its code differs from a decoded constant; the
            // code itself is returned as the exposure value.
            return (id != StringDecoder.decode("")) to id
        }

        override fun onItemExposed(position: Int, value: String) {
            if (position in 0 until adapter.data.size) {
                // 取出对应位置的数据，拼装标签列表上报
                val item = adapter.data[position]
                // Tags come from vipStatus (only 1 and 2 add a tag) and from label matching one of
                // two decoded constants, so an item may carry zero, one or two tags.
                val tags = buildList {
                    when (item.vipStatus) {
                        1 -> add(StringDecoder.decode(""))
                        2 -> add(StringDecoder.decode(""))
                    }
                    when (item.label) {
                        StringDecoder.decode("") -> add(StringDecoder.decode(""))
                        StringDecoder.decode("") -> add(StringDecoder.decode(""))
                    }
                }
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        tags.joinToString(StringDecoder.decode("")),
                        item.widgetCode.orEmpty()
                    )
                )
            }
        }
    }
    /**
     * 分类编码
     */
    var categoryCode: String = ""
    var sourceCode: String = ""
    var selectedIndex: Int = -1
    /**
     * Layout must contain srlWidget (the refresh layout) and rvWidget (the grid); every lookup
     * below expects both.
     */
    override fun getLayoutId(): Int = R.layout.fragment_widget_category
    /** 加载组件列表 */
    private fun loadWidgets() {
        // Exposure state is reset before every fetch, both on pull-to-refresh and on refreshData.
        exposureListener.resetExposure()
        presenter.fetchWidgetList(categoryCode)
    }

    override fun refreshData() {
        loadWidgets()
    }
    override fun onResume() {
        super.onResume()
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            sourceCode
        ))
        // onResume can run before the view exists; the exposure re-check is skipped then, while
        // the page event above is still sent.
        view?:return
        val rv = requireView().findViewById<RecyclerView>(R.id.rvWidget)?:return
        exposureListener.postRefreshExposure(rv)
    }
    private fun onRefresh(refresh: RefreshLayout) {
        loadWidgets()
    }

    override fun onPageShown() {
        super.onPageShown()
        // Reloads on each page show only in either super-widget mode and only for the category
        // equal to a decoded constant; other categories keep their loaded list.
        if ((superWidgetDetailFlag || superWidgetMode)&& categoryCode == StringDecoder.decode(""))
            loadWidgets()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)  {
        // The adapter parameter shadows the field; positions past its data and items that are not
        // WidgetInfoBean are ignored.
        if (position >= adapter.data.size) return
        val itemData = adapter.data[position] as? WidgetInfoBean ?: return
        // Items whose code equals a decoded constant are not clickable and send no click event.
        if (itemData.widgetCode == StringDecoder.decode("")) return
        // 拿到 tag列表给到 点击埋点
        val tagList = buildList {
            when (itemData.vipStatus) {
                1 -> add(StringDecoder.decode(""))
                2 -> add(StringDecoder.decode(""))
            }
            when (itemData.label) {
                StringDecoder.decode("") -> add(StringDecoder.decode(""))
                StringDecoder.decode("") -> add(StringDecoder.decode(""))
            }
        }
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                tagList.joinToString(StringDecoder.decode("")),
                itemData. widgetCode.orEmpty()
            ))
        // 普通组件、灵动岛、耳机
        if (categoryCode != StringDecoder.decode("") && !itemData.isSuperWidget){
            if (categoryCode != StringDecoder.decode("") && !itemData.isDesktopIsland){
                if (categoryCode != StringDecoder.decode("") && !itemData.isAirpods){
                    WidgetDetailAct.startWithWidgetInfo(
                        requireContext(),
                        sourceCode,
                        itemData
                    )
                } else {
                    AirpodsMainAct.launchWithTitle(
                        requireContext(),
                        sourceCode,
                        itemData.widgetCode ?: ""
                    )
                }
            } else {
                DesktopIslandMainActivity.launchWithValues(
                    requireContext(),
                    sourceCode,
                    itemData.widgetCode ?: ""
                )
            }
        }
        // 超级组件
        else {
            // A missing code becomes an empty string so the detail screens always receive a
            // non-null value.
            val widgetCode = itemData.widgetCode ?: ""
            if(superWidgetMode){
                SuperWidgetDetailAct.startWithPosition(
                    context = requireContext(),
                    selectedIndex,
                    widgetCode,
                )
            } else if (superWidgetDetailFlag){
                SuperWidgetDetailAct.startWithGroup(
                    context = requireContext(),
                    widgetType = widgetCode)
            } else{
                SuperWidgetDetailAct.startWithTitle(
                    context = requireContext(),
                    source = sourceCode,
                    title = widgetCode
                )
            }
        }
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWidget).apply {
            // 下拉刷新
            setOnRefreshListener(::onRefresh)
        }
        adapter.setOnItemClickListener(::onItemClick)
        requireView().findViewById<RecyclerView>(R.id.rvWidget)
            .addOnScrollListener(exposureListener)
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWidget).apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
        }
        requireView().findViewById<RecyclerView>(R.id.rvWidget).apply {
            // The grid has 6 spans per row and each item's span sets its width: island and airpods
            // items take 3 (two per row); 2x2, 1x2 and 2x1 widgets take 2 (three per row); 4x2
            // takes 4, so one 4x2 and one 2x2 fill a row (4 + 2 = 6); 4x4 and 3x6 take 3; any
            // other size fills the whole row.
            layoutManager = GridLayoutManager(requireContext(), 6).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val listAdapter = this@WidgetCategoryFragment.adapter
                        if (position >= listAdapter.data.size) return 0
                        val dto = listAdapter.data[position]
                        return if (dto !is WidgetInfoBean) 0
                        else if (dto.isDesktopIsland || dto.isAirpods) 3
                        else if (dto.wide == 2 && dto.height == 2) 2
                        else if (dto.wide == 1 && dto.height == 2) 2
                        else if (dto.wide == 2 && dto.height == 1) 2
                        else if (dto.wide == 4 && dto.height == 2) 4
                        else if (dto.wide == 4 && dto.height == 4) 3
                        else if (dto.wide == 3 && dto.height == 6) 3
                        else 6
                    }
                }
            }
            // Qualified with the fragment because inside apply the bare name refers to the
            // RecyclerView's own adapter property.
            adapter = this@WidgetCategoryFragment.adapter
        }
    }

    override fun onLoadFailed(refresh: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setWidgetList(list: List<WidgetInfoBean>) {
        // VIP users never see items whose code matches a decoded constant; others get the list
        // unchanged.
        val finalList = if (AppUserManager.hasAnyVip()){
            list.filterNot { it.widgetCode == StringDecoder.decode("") }
        } else list
        // The items are copied into a new ArrayList, so the adapter receives a list separate from
        // the caller's.
        val dataList = ArrayList<WidgetInfoBean>().apply {
            addAll(finalList)
        }
        adapter.setList(dataList)
    }


    override fun onWidgetListLoaded(dto: WidgetListDto) {
        // Ends the pull-to-refresh animation before the list is replaced.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWidget).finishRefresh()
        // Only the first group whose categoryCode matches is used; a null list or no matching
        // group clears the grid.
        setWidgetList(list = dto.widgetInfoList?.firstOrNull { it.categoryCode == categoryCode }?.widgetList ?: emptyList())
        // Exposure is re-checked after the new data is set, so items visible without scrolling are
        // also reported.
        exposureListener.postRefreshExposure(requireView().findViewById<RecyclerView>(R.id.rvWidget))
    }

}

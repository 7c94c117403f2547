/*
 * A bottom popup lets the user pick an area, either from a three-column grid of hot areas or by
 * typing to filter a full area list, and hands the pick to the listener given at construction.
 * onCreate wires both lists, loads them from asset JSON and starts in hot mode. Text typed in
 * etSearch drives filterAreas, which switches between the hot and search groups and refills the
 * search results. A tap on either list builds a LocationBean, notifies the listener and dismisses
 * the popup. Tracking calls go through trackEvent, which adds unlock data from
 * WidgetDetailAct.unlockInfo.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationSelectBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import kotlinx.android.synthetic.main.dialog_widget_area_select.view.*
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 自定义区域选择弹窗
 */
@SuppressLint("ViewConstructor")
class CustomAreaSelectDialog constructor(
    context: Context, private val listener: AreaSelectListener
) : BaseBottomPopupView(context) {

    /**
     * Receives the LocationBean built from the tapped item, tagged with the list it came from.
     */
    interface AreaSelectListener {
        fun onAreaSelected(areaBean: LocationBean)
    }

    class HotAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(
        R.layout.item_widget_area_select_hot
    ) {
        /**
         * The as? cast means that if the item layout root is not a TextView, the cell is left
         * blank instead of throwing.
         */
        override fun convert(holder: BaseViewHolder, item: LocationSelectBean) {
            (holder.itemView as? TextView)?.text = item.districtCn
        }
    }

    class SearchAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(
        R.layout.item_widget_area_select_search
    ) {
        override fun convert(holder: BaseViewHolder, item: LocationSelectBean) {
            (holder.itemView as? TextView)?.text = item.searchCn
        }
    }

    /**
     * Stays null until setCurrentLocation is called; while it is null, the current-location row
     * cl1 is hidden.
     */
    private var currentLocation: LocationBean? = null

    /**
     * Holds the full search source filled by loadAreas; the hot list is kept only inside
     * hotAdapter.
     */
    private val allAreas = mutableListOf<LocationSelectBean>()
    private val hotAdapter = HotAreaAdapter()
    private val searchAdapter = SearchAreaAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_area_select
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化热门城市
        rvHot.layoutManager = GridLayoutManager(context, 3)
        rvHot.adapter = hotAdapter

        // 初始化搜索列表
        rvSearch.layoutManager = LinearLayoutManager(context)
        rvSearch.adapter = searchAdapter

        tvCancel.setOnClickListener {
            dismiss()
        }

        etSearch.setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged2(text: String) {
                filterAreas(text)
            }
        })
        // Returns false so the touch is not consumed and the EditText still takes focus and opens
        // the keyboard.
        etSearch.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // 点击搜索框
                trackEvent(StringDecoder.decode(""))
            }
            false
        }

        // 热门城市点击
        hotAdapter.setOnItemClickListener { _, _, position ->
            val item = hotAdapter.data[position]
            // Source 2 marks a hot-grid pick and source 3 a search pick; toLocationBean receives
            // the value.
            selectArea(item, 2)
            // The listener is called before dismiss, so the reset in onDismiss runs after the
            // selection is reported.
            dismiss()
            trackEvent(StringDecoder.decode(""), district = item.districtCn)
        }
        // 搜索结果点击
        searchAdapter.setOnItemClickListener { _, _, position ->
            val item = searchAdapter.data[position]
            selectArea(item, 3)
            dismiss()
        }

        loadHotAreas()
        loadAreas()
        // Starting in hot mode shows the current-location row if a location was set before the
        // popup was created.
        setSearchMode(false)
    }

    override fun onShow() {
        super.onShow()
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Routing the reset through filterAreas with an empty key restores hot mode and empties
        // the search results.
        filterAreas("")
        etSearch.setText("")
    }

    /**
     * 设置搜索模式
     * @param isSearch 是否是搜索模式， true：进入搜索模式，false：退出搜索模式
     */
    private fun setSearchMode(isSearch: Boolean) {
        if (isSearch) {
            gpHot.visibility = View.GONE
            gpSearch.visibility = View.VISIBLE
        } else {
            gpHot.visibility = View.VISIBLE
            gpSearch.visibility = View.GONE
            // The row shows only when a location is known.
            cl1.visibility = if (currentLocation != null) View.VISIBLE else View.GONE
            currentLocation?.let {
                tvCurrent.text = StringDecoder.decode("") + it.cityAndDistrict()
            }
        }
    }

    /**
     * 加载所有区域
     */
    private fun loadAreas() {
        val areas: List<LocationSelectBean> = GsonUtils.fromJson(
            ResourceUtils.readAssets2String(StringDecoder.decode("")),
            object : TypeToken<List<LocationSelectBean>>() {}.type
        )
        // Clearing first keeps the list from doubling if onCreate runs again.
        allAreas.clear()
        allAreas.addAll(areas)
    }

    /**
     * 从json中加载热门城市
     */
    private fun loadHotAreas() {
        val hotAreas = GsonUtils.fromJson<List<LocationSelectBean>>(
            ResourceUtils.readAssets2String(StringDecoder.decode("")),
            object : TypeToken<List<LocationSelectBean>>() {}.type
        )
        // Gives the adapter its own mutable list instead of the parsed one.
        val list = mutableListOf<LocationSelectBean>()
        list.addAll(hotAreas)
        hotAdapter.setList(list)
    }

    fun setCurrentLocation(currentLocation: LocationBean) {
        this.currentLocation = currentLocation
        // When the popup is not showing, the row is refreshed the next time setSearchMode(false)
        // runs, for example from onCreate or from the dismiss reset.
        if (isShowing) {
            setSearchMode(false)
        }
    }

    private fun selectArea(locationSelectBean: LocationSelectBean, fromSource: Int) {
        val locationBean = locationSelectBean.toLocationBean(fromSource)
        listener.onAreaSelected(locationBean)
    }

    private fun filterAreas(key: String) {
        if (key.isEmpty()) {
            setSearchMode(false)
            searchAdapter.setList(ArrayList())
        } else {
            setSearchMode(true)
            // A plain, case-sensitive substring test on searchCn runs over every area on each text
            // change, so the key "山" keeps any entry whose searchCn contains that character.
            val result = allAreas.filter {
                it.searchCn.contains(key)
            }
            val list = mutableListOf<LocationSelectBean>()
            list.addAll(result)
            searchAdapter.setList(list)
        }
    }

    /**
     * Each unlock field falls back to an empty string when unlockInfo, the activity reference, the
     * activity it points to or the field itself is null.
     */
    private fun trackEvent(event: String, name: String = StringDecoder.decode(""), district: String = "") {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                event,
                name,
                district,
                WidgetDetailAct.unlockInfo?.unlockWayValue ?: "",
                WidgetDetailAct.unlockInfo?.activityRef?.get()
                    ?.getMessageData()
                    ?: "",
                WidgetDetailAct.unlockInfo?.currentWidgetCode
                    ?: ""
            )
        )
    }
}

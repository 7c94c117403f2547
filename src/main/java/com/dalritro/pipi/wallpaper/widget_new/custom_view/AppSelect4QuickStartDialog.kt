/*
 * A bottom popup lets the user pick one app from the installed apps merged with the entries in
 * curAppList. A worker thread builds the merged list. The UI thread then stores it in appList,
 * sorts it by initial, marks the first item of each initial group and shows it. Typing in the
 * search box swaps the adapter to a case-sensitive name match in filteredList. The letter index
 * scrolls to the first shown item with that initial. Tapping an item reports it to listener and
 * closes the popup.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickAppChooseAdapter
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import unnamed.PinyinUtil
import unnamed.StringDecoder

/**
 * 自定义选择 APP 对话框（用于添加快速启动APP）
 */
class AppSelect4QuickStartDialog(
    var activity: Activity,
) : BaseBottomPopupView(activity) {



    /**
     * The adapter holds either appList or filteredList, and the letter index reads adapter.data,
     * so both the index and item clicks act on whichever list is currently shown.
     */
    private val adapter = CustomizeQuickAppChooseAdapter()
    private val appList = ArrayList<CustomizeQuickBean>()
    private val filteredList = ArrayList<CustomizeQuickBean>()
    var listener: OnItemClickListener? = null

    /**
     * This is read on the worker thread, so it has to be assigned before initView starts loading.
     * Its entries override installed apps that have the same package name.
     */
    var curAppList: ArrayList<QuickStartAppBean>? = null

    /**
     * 快捷方式点击事件
     */
    interface OnItemClickListener {
        fun onItemClick(
            position: Int,
            bean: CustomizeQuickBean
        )
    }


    /**
     * Loading starts before the views are wired. Its results come back through runOnUiThread,
     * which queues them when called off the UI thread, so they run after the listeners and the
     * RecyclerView adapter are in place.
     */
    override fun initView() {
        super.initView()
        // 后台加载应用列表
        loadAppsInBackground()

        setupListeners()
        setupRecyclerView()
    }

    /**
     * 后台加载应用列表
     * 创建新线程执行耗时操作，避免阻塞主线程
     */
    private fun loadAppsInBackground() {
        Thread {
            // 加载完成，更新UI
            loadAllApps()
        }.start()
    }

    /**
     * 加载所有应用数据
     * 此方法在后台线程中执行；列表在UI线程填入和排序（搜索也在UI线程读取它）
     */
    private fun loadAllApps() {
        // The list is built off the UI thread into a separate collection, and appList itself is
        // only changed inside the UI-thread block.
        val apps = getAppList()
        activity.runOnUiThread {
            // 将加载的应用添加到列表
            appList.addAll(apps)
            // 标记每个应用名称的首字母，便于排序和显示
            markFirstPinyin()
            // 在UI线程更新界面
            refreshListOnUiThread()
        }
    }

    /**
     * 配置各种UI组件的监听器
     */
    private fun setupListeners() {
        // 关闭按钮点击事件，关闭弹窗
        findViewCached<ImageView>(R.id.chooseAppClose)!!.setOnClickListener { v -> dismissPopup() }

        val tvEidt = findViewCached<EditText>(R.id.chooseAppEditText)!!
        // 搜索文本框初始化（无需特殊操作）
        tvEidt.setOnClickListener { v -> }
        // 设置搜索框文本变化监听，实现实时搜索
        tvEidt.addTextChangedListener(object : TextWatcher {
            /**
             * 文本变化时的回调
             * @param s 变化后的文本内容
             */
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = requestFilter() // 请求过滤应用列表

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }
        })

        // 应用项点击事件
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val bean: CustomizeQuickBean = baseQuickAdapter.data[position] as CustomizeQuickBean
            // position is the index in the shown list, so while a filter is active it refers to
            // filteredList, not appList.
            listener?.onItemClick(position, bean)
            dismissPopup()
        }

        // 字母索引滚动事件，滚动到对应首字母的应用项
        findViewCached<FastIndexView>(R.id.chooseAppFastIndexView)!!.setListener { str ->
            players@ for ((index, bean) in adapter.data.withIndex()) {
                // 检查当前项的拼音是否以输入的字符开头
                if (bean.pingYin?.startsWith(str) == true) {
                    // 创建平滑滚动器，滚动到对应位置
                    val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
                        override fun getVerticalSnapPreference(): Int {
                            // SNAP_TO_START puts the target row at the top of the list instead of
                            // scrolling only until it becomes visible.
                            return SNAP_TO_START // 滚动到列表顶部
                        }
                    }
                    smoothScroller.targetPosition = index
                    // 执行平滑滚动
                    findViewCached<RecyclerView>(R.id.chooseAppRecyclerView)!!.layoutManager?.startSmoothScroll(smoothScroller)
                    break@players
                }
            }
        }
    }

    /**
     * 配置应用列表的布局管理器和适配器
     */
    private fun setupRecyclerView() {
        val recyclerView = findViewCached<RecyclerView>(R.id.chooseAppRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * 刷新应用列表数据
     * 在UI线程执行，更新应用列表显示
     */
    private fun refreshListOnUiThread() {
        // Callers are already on the UI thread, so runOnUiThread runs refreshAdapter immediately
        // rather than queuing it.
        activity.runOnUiThread { refreshAdapter() }
    }

    /**
     * 更新适配器数据并刷新界面
     * 此方法在UI线程中执行
     */
    private fun refreshAdapter() {
        // 更新适配器数据源
        adapter.setList(appList)
        // 通知数据变化，刷新UI
        adapter.notifyDataSetChanged()
    }

    /**
     * 请求过滤应用列表
     * 将过滤任务发送到UI线程执行
     */
    private fun requestFilter() {
        activity.runOnUiThread { applyFilter() }
    }

    // 用于缓存 View，避免重复调用 findViewById
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findViewCached(id: Int): T? =
        viewCache.getOrPut(id) {
            // When the view is missing, return null leaves the whole function without storing
            // anything, so the next call looks the id up again. Callers apply !!, so a missing
            // view throws there. The unchecked cast fails in the caller if T doesn't match the
            // view's type.
            findViewById<View>(id) ?: return null
        } as T
    /**
     * 应用搜索过滤，根据输入的关键词过滤应用列表
     * 此方法在UI线程中执行
     */
    private fun applyFilter() {
        // 获取搜索框中的文本
        val text: CharSequence? = findViewCached<EditText>(R.id.chooseAppEditText)!!.text
        // 如果应用列表为空，直接返回
        if (appList.size <= 0) {
            // If the user types before loading finishes, filtering is skipped. The load then shows
            // the full list, and the filter applies again on the next text change.
            return
        }
        // 如果搜索文本为空，显示全部应用
        if (TextUtils.isEmpty(text)) {
            // 刷新列表显示所有应用
            refreshListOnUiThread()
        } else {
            // 清空过滤列表，准备添加匹配项
            filteredList.clear()
            // 遍历所有应用，筛选匹配项
            for (bean in appList) {
                // 检查应用名称是否包含搜索关键词（区分大小写）
                if (bean.appName?.contains(text.toString(), false) == true) {
                    // 添加到过滤列表
                    filteredList.add(bean)
                }
            }
            // 更新适配器数据源
            adapter.setList(filteredList)
            // 通知数据变化，刷新UI
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 标记应用名称的首字母，用于排序和显示
     */
    private fun markFirstPinyin() {
        // 按拼音排序应用列表
        Collections.sort(appList, object : Comparator<CustomizeQuickBean> {
            // compareValues places a null pingYin before any non-null one, so apps with no initial
            // sort to the top.
            override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int =
                compareValues(o1.pingYin, o2.pingYin)
        })
        // 标记每个应用名称的首字母
        if (appList.size >= 2) {
            // 遍历列表，标记每个应用名称的首字母
            for (i in 0 until appList.size - 1) {
                // 标记第一个应用的首字母
                if (i == 0) {
                    // Flags are only ever set to true, never cleared. Example: the initials [A, A,
                    // B] mark indices 0 and 2.
                    appList[i].firstPingYin = true
                }
                // 检查相邻应用的首字母是否不同，不同则标记
                if (appList[i].pingYin != appList[i + 1].pingYin) {
                    appList[i + 1].firstPingYin = true
                }
            }
        } else if (appList.size == 1) {
            // 只有一个应用时，直接标记首字母
            appList[0].firstPingYin = true
        }
    }

    /**
     * The initial is the first letter of the toneless pinyin of the name's first character,
     * upper-cased; for example, "wei" becomes "W". An empty name, or an empty conversion result,
     * makes substring throw.
     */
    private fun getInitial(appName: String): String {
        // 提取首字符（可能是中文或英文）
        val char = appName.substring(0, 1)
        // 将中文转换为拼音
        var array: String = PinyinUtil.convertToPinyinString(char, "", PinyinFormat.WITHOUT_TONE)
        array = array.substring(0, 1).uppercase(Locale.getDefault())
        // Every initial that matches the pattern is replaced by the same decoded value, so all
        // such names fall into one shared index group.
        if (matchesPattern(array)) {
            array = StringDecoder.decode("")
        }
        return array
    }

    /**
     * 从系统获取应用列表
     * @return 包含所有应用信息的CustomizeQuickBean列表
     */
    private fun getAppList(): ArrayList<CustomizeQuickBean> {
        // 创建应用映射表，用于去重和快速查找
        val pinyinMap: HashMap<String, CustomizeQuickBean> = getSystemAppMap()
        // Quick-start entries go in after the system apps, so they replace installed apps with the
        // same package name. The returned list is in HashMap order and is only sorted later, in
        // markFirstPinyin.
        addQuickStartApps(pinyinMap) // 添加快速启动应用到应用映射表
        // 将映射表中的应用添加到应用列表并返回
        return ArrayList(pinyinMap.values)
    }

    private fun getSystemAppMap(): HashMap<String, CustomizeQuickBean> {
        // 获取系统中已安装的应用信息
        val apps = ShortcutsManager.getInstalledApps(activity)

        // 创建应用映射表，用于快速查找和去重
        val pinyinMap: HashMap<String, CustomizeQuickBean> = HashMap<String, CustomizeQuickBean>()
        // 遍历应用信息，生成应用对象
        for (info in apps) {
            // 创建新的应用对象
            val bean = CustomizeQuickBean()
            // 设置应用基本信息
            bean.appIcon = info.icon
            bean.appName = info.label
            bean.appPackName = info.packageName
            // themeAppName is set only here; quick-start beans leave it unset.
            bean.themeAppName = info.label
            // 计算应用名称的拼音首字母，用于排序和分类
            bean.pingYin = getInitial(info.label)
            // 如果应用包名不为空，则添加到映射表
            if (!TextUtils.isEmpty(bean.appPackName)) {
                // Apps with an empty package name are dropped, and a repeated package name keeps
                // the later bean.
                pinyinMap[bean.appPackName!!] = bean
            }
        }
        return pinyinMap

    }

    /**
     * 判断字符串是否匹配首字母规则
     * @param word 要判断的字符串
     * @return 匹配返回true，否则返回false
     */
    private fun matchesPattern(word: String): Boolean {
        // The pattern is compiled anew on each call, which happens once per app name through
        // getInitial.
        val pattern: Pattern = Pattern.compile(StringDecoder.decode(""))
        // 使用正则表达式匹配字符串，返回是否匹配成功
        return pattern.matcher(word).matches()
    }

    /**
     * A null curAppList adds nothing. The icon comes from the entry's resId through the popup's
     * context.
     */
    private fun addQuickStartApps(pinyinMap: HashMap<String, CustomizeQuickBean>) {
        // 遍历快速启动应用列表，生成应用对象
        curAppList?.forEach { bean ->
            // 创建新的应用对象
            val bean2 = CustomizeQuickBean()
            // 设置应用图标
            bean2.appIcon = ContextCompat.getDrawable(context, bean.resId)
            // 设置应用基本信息
            bean2.appName = bean.appName
            bean2.appPackName = bean.appPackName
            // 计算应用名称的拼音首字母，用于排序和分类
            bean2.pingYin = getInitial(bean.appName)
            // 如果应用包名不为空，则添加到映射表
            if (!TextUtils.isEmpty(bean2.appPackName)) {
                pinyinMap[bean2.appPackName!!] = bean2
            }
        }
    }

    /**
     * This layout has to contain every id looked up through findViewCached, because each of those
     * lookups is forced with !!.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_customize_quick_choose_app

}

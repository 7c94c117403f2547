/*
 * Shows a bottom popup listing installed apps so the user can pick one for the layout position it
 * was opened with. onCreate starts a worker thread that builds a bean per app, tags each with an
 * uppercase pinyin initial, sorts by that key, marks where each group starts and then posts the
 * full list to the adapter on the UI thread. Typing in the search box filters allApps by app-name
 * substring, and the side index view scrolls to the first shown row whose key matches a letter.
 * Tapping an unselected row dismisses the popup and hands the bean to the listener, while an
 * already-selected row only shows a toast.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import unnamed.PinyinUtil
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.matchesLetter

/**
 * beenSelectedApp holds package names; apps found in it are flagged beenSelected and cannot be
 * picked again.
 */
class CustomizeQuickAppChooseDlalog(val activity: Activity, val layoutPosition: Int, val beenSelectedApp: ArrayList<String>, val listener: OnAppSelectedListener) : BaseBottomPopupView(activity) {

    private val adapter = CustomizeQuickAppChooseAdapter()
    private val filteredApps = ArrayList<CustomizeQuickBean>()
    /**
     * allApps is filled on the loader thread and read on the UI thread; CopyOnWriteArrayList lets
     * those reads iterate a snapshot while it grows.
     */
    private val allApps = CopyOnWriteArrayList<CustomizeQuickBean>()

    override fun onCreate() {
        super.onCreate()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Loading runs in parallel with the view setup below; its result reaches the adapter only
        // through refreshAdapter's runOnUiThread post.
        loadAppsAsync()
        setupListeners()
        initRecyclerView()
    }

    private fun loadAppsAsync() {
        Thread {
            loadInstalledApps()
        }.start()
    }

    /**
     * Runs on the worker thread, so the ShortcutsManager query and the pinyin conversion stay off
     * the UI thread.
     */
    private fun loadInstalledApps() {

        val installedApps = ShortcutsManager.getInstalledApps(activity)

        for (appInfo in installedApps) {
            val bean = CustomizeQuickBean()
            bean.appIcon = appInfo.icon
            bean.appName = appInfo.label
            bean.appPackName = appInfo.packageName
            bean.themeAppName = appInfo.label

            if (beenSelectedApp.contains(appInfo.packageName)) {
                bean.beenSelected = true
            }

            // 取应用名首字的拼音首字母作为索引
            val initials = appInfo.label.substring(0, 1)
            // For example, a pinyin string "wei" is cut to "w" by the next line and uppercased to
            // "W".
            var pingYin = PinyinUtil.convertToPinyinString(initials, "", PinyinFormat.WITHOUT_TONE)
            pingYin = pingYin.substring(0, 1)
            pingYin = pingYin.uppercase(Locale.getDefault())

            // When the initial matches the pattern in isInitialLetter, the bean gets one fixed
            // decoded key instead of its letter, so all such apps end up in a single group.
            if (isInitialLetter(pingYin)) {
                bean.pingYin = StringDecoder.decode("")
            } else {
                bean.pingYin = pingYin
            }

            allApps.add(bean)
        }

        // Sorting must come first because group starts are found by comparing each row with its
        // neighbour.
        sortAndMarkInitials()

        refreshAdapter()
    }

    /**
     * Marks the first row and every row whose key differs from the one before it; keys A, A, B, C
     * mark rows 0, 2 and 3. Flags are only ever set to true, and an empty list marks nothing.
     */
    private fun sortAndMarkInitials() {
        // Collections.sort is stable, so apps sharing a key keep the order ShortcutsManager
        // returned them in.
        Collections.sort(allApps, PingYinComparator())
        if (allApps.size >= 2) {
            for (i in 0 until allApps.size - 1) {
                if (i == 0) {
                    allApps[i].firstPingYin = true
                }
                if (allApps[i].pingYin != allApps[i + 1].pingYin) {
                    allApps[i + 1].firstPingYin = true
                }
            }
        } else if (allApps.size == 1) {
            allApps[0].firstPingYin = true
        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // 使用findViewById
        val recycle = findViewById<RecyclerView>(R.id.chooseAppRecyclerView).apply {
            this.layoutManager = layoutManager
        }
        recycle.adapter = adapter
    }

    private fun setupListeners() {
        // 使用findViewById找到关闭按钮并设置点击监听器
        val chooseAppClose = findViewById<ImageView>(R.id.chooseAppClose).apply {
            setOnClickListener {
                onCloseClick(it)
            }
        }

        // 使用findViewById找到编辑文本框并设置点击和文本改变监听器
        val chooseAppEditText = findViewById<EditText>(R.id.chooseAppEditText).apply {
            setOnClickListener { onEditTextClick(it) }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onSearchChanged()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }

        // RecyclerView的item点击事件
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = baseQuickAdapter.data[position] as CustomizeQuickBean
            if (item.beenSelected) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        item.appName.toString()
                    )
                )
                // The popup is dismissed before the listener is told, so the listener runs after
                // dismiss has been requested.
                dismiss()
                listener.onItemSelected(layoutPosition, item)
            }
        }

        val chooseAppFastIndexView = findViewById<FastIndexView>(R.id.chooseAppFastIndexView)
        // The index view passes a letter, which scrollToLetter compares against each row's key.
        chooseAppFastIndexView.setListener { letter ->
            scrollToLetter(letter)
        }
    }

    private fun onCloseClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Handle the dismiss action
        dismiss()
    }

    private fun onEditTextClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    private fun onSearchChanged() {
        postFilter()
    }

    /**
     * TextWatcher callbacks already arrive on the UI thread, where runOnUiThread runs the action
     * at once, so filtering is effectively synchronous.
     */
    private fun postFilter() {
        activity.runOnUiThread {
            filterApps()
        }
    }

    /**
     * The match is a case-sensitive substring test of appName against the query. While the loader
     * has not added anything yet, allApps is empty and the early return leaves the list unchanged.
     */
    private fun filterApps() {
        val editText = findViewById<EditText>(R.id.chooseAppEditText)
        val text = editText.text
        if (allApps.size <= 0) {
            return
        }

        // An empty query shows the whole sorted list again instead of a filtered copy.
        if (TextUtils.isEmpty(text)) {
            refreshAdapter()
        } else {
            // 清空之前的过滤结果
            filteredApps.clear()
            for (bean in allApps) {
                if (bean.appName!!.contains(text)) {
                    filteredApps.add(bean)
                }
            }

            // Two separate events are recorded with the query text, depending on whether at least
            // one app matched.
            if (filteredApps.size > 0) {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        text.toString()
                    )
                )
            } else {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        text.toString()
                    )
                )
            }
            // The adapter is given the filteredApps instance itself, which the next non-empty
            // search clears and refills.
            adapter.setList(filteredApps)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Posted to the UI thread because the loader thread calls this after sorting.
     */
    private fun refreshAdapter() {
        activity.runOnUiThread {
            adapter.setList(allApps)
            adapter.notifyDataSetChanged()
        }
    }

    private fun isInitialLetter(pingYin: String): Boolean {
        // The pattern is compiled again on every call, which means once per installed app during
        // loading.
        val pattern = Pattern.compile(StringDecoder.decode(""))
        return pattern.matcher(pingYin).matches()
    }

    private class PingYinComparator : Comparator<CustomizeQuickBean> {
        override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int {
            // A null key is treated as an empty string, so such beans sort before all lettered
            // ones.
            val py1: String = o1.pingYin ?: ""
            val py2: String = o2.pingYin ?: ""
            return py1.compareTo(py2)
        }
    }

    /**
     * Scans the rows currently shown, which may be filtered, and scrolls to the first one whose
     * key matches. If no row matches, nothing happens.
     */
    private fun scrollToLetter(letter: String) {
        for (i in adapter.data.indices) {
            if (adapter.data[i].pingYin.matchesLetter(letter)) {
                val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int {
                        // SNAP_TO_START aligns the target row's top with the top of the list
                        // rather than scrolling just far enough to show it.
                        return SNAP_TO_START
                    }
                }
                smoothScroller.targetPosition = i
                val layoutManager = findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager!!
                layoutManager.startSmoothScroll(smoothScroller)
                return
            }
        }
    }

    /**
     * Receives the layoutPosition given to the popup and the bean of the chosen app.
     */
    interface OnAppSelectedListener {
        fun onItemSelected(position: Int, appInfo: CustomizeQuickBean)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }
}

/*
 * Shows a theme's apps in a four-column grid where the user can tick apps one by one or all at
 * once, then download the ticked ones. Tapping save sends an event with the theme id, gathers the
 * selected apps and asks for read/write permission. Once permission is granted, a
 * ThemeDownloadHelper is built from the apps, the theme and the context, and started; its callback
 * sends a second event and shows a toast. The selection lives in each item's select flag inside
 * the adapter's data, which the select-all toggle, the grid and the download all share.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import kotlinx.android.synthetic.main.fragment_theme_download_icon_item.*
import unnamed.SensorsTracker
import unnamed.StringUtils2
import unnamed.ValueCallback

class ThemeDownloadIconItemFragment : BaseFragment() {

    /**
     * Supplies both the grid's apps and the id used in events; while it is null the grid stays
     * empty and a granted permission starts nothing.
     */
    var theme: ThemeBean? = null

    /**
     * Lazy, so initView, initData and the selection code all work on this one instance and its
     * data list.
     */
    val adapter: DownLoadIconListAdapter by lazy {
        DownLoadIconListAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_download_icon_item

    override fun initView() {
        super.initView()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initData() {
        super.initData()
        // Nothing is set when theme or its apps is null, which leaves the adapter empty.
        theme?.apps?.let { adapter.setList(it) }
    }

    override fun initListener() {
        super.initListener()

        tvSave.setOnClickListener {
            // The event carries the theme id as text, or empty text when the id is null, and is
            // sent even when nothing is selected.
            SensorsTracker.track2(
                StringUtils2.decode(""),
                SensorsTracker.buildEvent(
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    (theme?.id ?: "").toString()
                )
            )

            downloadSelected()
        }

        gpAllSelect.setGroupClickListener {
            toggleAllSelect()
        }
    }

    /**
     * Only toggleAllSelect flips this, so ticking items one by one leaves it as it was.
     */
    private var allSelected = false
    private fun toggleAllSelect() {
        // With an empty list neither the flag nor the icon changes.
        if (adapter.data.size <= 0) return

        if (allSelected) {
            allSelected = false
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
        } else {
            allSelected = true
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
        }
        // Every item gets the new flag and overrides single choices: with two of five ticked,
        // turning select-all on ticks all five.
        val appList = adapter.data
        for (app in appList) {
            app.select = allSelected
        }
        // 刷新列表
        adapter.notifyDataSetChanged()
    }

    private fun downloadSelected() {
        val selectedAppList = getSelectedApps()
        // With no app selected a toast is shown and no permission is requested.
        if (selectedAppList.size > 0) {
            PermissionHelper.requestPermission4RW(requireActivity(), object : PermissionHelper.PermissionCallback {
                override fun onPermissionGranted() {
                    // If the theme or the context is gone when permission comes back, no download
                    // starts.
                    theme?.let { t ->
                        context?.let { con ->
                            val task = ThemeDownloadHelper(
                                ThemeDownloadHelper.buildAppTasks(con, selectedAppList, t),
                                object : ValueCallback<Int> {
                                    // The Int argument is not used; the callback only sends an
                                    // event with the theme id and shows a toast.
                                    override fun call(n: Int) {
                                        SensorsTracker.track2(
                                            StringUtils2.decode(""),
                                            SensorsTracker.buildEvent(
                                                StringUtils2.decode(""),
                                                StringUtils2.decode(""),
                                                StringUtils2.decode(""),
                                                StringUtils2.decode(""),
                                                (theme?.id ?: "").toString()
                                            )
                                        )
                                        ToastUtils.showShort(StringUtils2.decode(""))
                                    }
                                }
                            )
                            task.startDownload()
                        }
                    }
                }

                // A denial ends the flow with no message.
                override fun onPermissionDenied() {}
            })
        } else ToastUtils.showShort(StringUtils2.decode(""))
    }

    /**
     * Returns a new list of ticked items in adapter order, so later changes to the adapter's list
     * do not alter it.
     */
    private fun getSelectedApps(): ArrayList<AppInfoBean> {
        val appList = arrayListOf<AppInfoBean>()
        adapter.data.forEach {
            if (it.select) {
                appList.add(it)
            }
        }
        return appList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

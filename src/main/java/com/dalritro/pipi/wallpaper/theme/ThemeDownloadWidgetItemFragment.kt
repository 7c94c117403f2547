/*
 * Shows a theme's wallpaper and widget images in a vertical list and, when the save button is
 * tapped, starts downloading them after a read/write permission request. loadData and
 * startDownload read the theme field at call time, and the adapter filled by loadData is the one
 * initRecyclerView attaches. A tap passes an event to SensorsTracker.track2 and then calls
 * startDownload. startDownload checks that the theme has items, asks for permission, and hands
 * tasks built from the theme to ThemeDownloadHelper.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.UrlHolder

class ThemeDownloadWidgetItemFragment : BaseFragment() {

    /**
     * One adapter instance, filled by loadData and bound in initRecyclerView.
     */
    private val adapter = ThemeDownloadWidgetAdapter()
    /**
     * While null, loadData shows an empty list and startDownload stops at its count check.
     */
    var theme: ThemeBean? = null

    override fun onStart() {
        super.onStart()
    }

    override fun loadData() {
        // Wallpaper urls come first, then widget cover urls, and widgets with a null coverUrl are
        // skipped, so one wallpaper plus two widgets, one without a cover, gives two rows.
        val urls = ArrayList<UrlHolder>()
        theme?.wps?.forEach {
            urls.add(UrlHolder(it.wpUrl))
        }
        theme?.widgets?.forEach {
            it.coverUrl?.let { url ->
                urls.add(UrlHolder(url))
            }
        }

        adapter.setList(urls)
    }

    override fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.widgetDownloadRecyclerView).layoutManager =
            LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            )
        requireView().findViewById<RecyclerView>(R.id.widgetDownloadRecyclerView).adapter = adapter
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tvSave)
            .setOnClickListener {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        theme?.id?.toString() ?: ""
                    )
                )
                // Runs after the event call, whether or not theme is set.
                startDownload()
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_download_widget_item
    }


    private fun startDownload() {
        // Null lists count as zero. Widgets count even without a cover, so zero wallpapers and one
        // coverless widget still passes. An empty theme shows a toast and returns before any
        // permission request.
        if ((theme?.wps?.size ?: 0) + (theme?.widgets?.size ?: 0) <= 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        PermissionHelper.requestPermission4RW(
            requireActivity(),
            object : PermissionHelper.PermissionCallback {
                override fun onPermissionGranted() {
                    theme?.let {
                        // The inline let lets `context ?: return` leave onPermissionGranted
                        // without downloading when the fragment has no context.
                        ThemeDownloadHelper(
                            ThemeDownloadHelper.buildThemeTasks(
                                context ?: return,
                                it
                            )
                        ) {
                            // This trailing block goes to ThemeDownloadHelper. When it runs, it
                            // reads theme again for the event id and then shows a toast.
                            SensorsTracker.track2(
                                StringDecoder.decode(""),
                                SensorsTracker.buildEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    theme?.id?.toString() ?: ""
                                )
                            )
                            ToastUtils.showShort(StringDecoder.decode(""))
                        }.startDownload()
                    }
                }

                // A denial does nothing, so the user gets no message.
                override fun onPermissionDenied() {
                }

            })
    }
}

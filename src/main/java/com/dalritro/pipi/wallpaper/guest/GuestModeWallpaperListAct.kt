/*
 * Shows a two-column wallpaper grid for guest users, filled from a single list request. initView
 * sets up the grid and adapter, and loadData shows a progress bar, requests the list and either
 * fills the adapter plus a footer or reveals the no-network panel. Tapping that panel retries,
 * tapping an item opens the detail screen with the whole current list, and Back asks for exit
 * confirmation.
 */
package com.dalritro.pipi.wallpaper.guest

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.activity_guest_mode_wallpaper_list.*

import org.json.JSONObject

import unnamed.AppUserManager
import unnamed.DetailArguments
import unnamed.DialogFactory
import unnamed.EventReporter4
import unnamed.ApiCallbacks.JsonCallback
import unnamed.StringDecoder.decodeUTF8

/**
 * 游客模式的壁纸列表
 */
class GuestModeWallpaperListAct : BaseActivity() {

    /**
     * Built lazily on first access, after the activity exists, so the adapter can take it as its
     * context; it starts with an empty list.
     */
    val adapter by lazy {
        WallPaperListAdapter(this, ArrayList(), false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guest_mode_wallpaper_list
    }

    override fun initView() {
        super.initView()
        llBackTitle.visibility = View.GONE
        tvTitle.text = decodeUTF8("")
        // Two spans, vertical orientation, not reversed.
        rcvList.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        rcvList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        // 点击进入壁纸详情
        adapter.setOnItemClickListener { _, _, position ->
            ArrayList(adapter.data.toList()).apply {
                DetailArguments(this, position).run {
                    DetailPresenter.startDetail(this@GuestModeWallpaperListAct, this, pageTag = PageTag.GUEST)
                }
            }
        }
        // The no-network panel is shown only by onFailure, so a tap on it retries the request.
        clNoNetRoot.setOnClickListener {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        AppUserManager.showProgressBar(activity = this)
        EventReporter4().requestWallpaperList(object : JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                clNoNetRoot.visibility = View.GONE
                AppUserManager.hideProgressBar(this@GuestModeWallpaperListAct)
                // A null response leaves the list null and skips parsing.
                val list = response?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                        it.optString(decodeUTF8("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    )
                }
                // 填充列表数据，并附加底部视图
                adapter.setList(list)
                // The footer is added after the data so it sits below the grid and offers a way
                // out of guest mode.
                adapter.addFooterView(getFootView())
            }

            // On failure the existing list is left untouched and only the retry panel is shown.
            override fun onFailure(response: JSONObject?) {
                AppUserManager.hideProgressBar(this@GuestModeWallpaperListAct)
                clNoNetRoot.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Inflated without a parent, so the adapter takes over its layout.
     */
    private fun getFootView(): android.view.View {
        return LayoutInflater.from(this).inflate(R.layout.layout_guest_mode_foot_view, null).apply {
            findViewById<TextView>(R.id.tvGetMore).setOnClickListener {
                AppUserManager.restartToLauncher(this@GuestModeWallpaperListAct)
            }
        }
    }

    /**
     * The exit dialog replaces the default finish behaviour.
     */
    override fun onBackPressed() {
        DialogFactory.Builder(this@GuestModeWallpaperListAct).asCustom(ExitDialog(this@GuestModeWallpaperListAct, false)).show()
    }
}

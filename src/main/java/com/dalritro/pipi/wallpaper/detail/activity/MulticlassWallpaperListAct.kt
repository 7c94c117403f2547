/*
 * Paged two-column grid of wallpapers of one post type, fetched from the server twenty at a time.
 * The post type arrives under an extra key, is sent with every page request and is forwarded to
 * the preview screen. The callback of loadData either replaces or appends the grid and drives the
 * adapter's load-more state. Scrolling to the end calls loadData again.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.StringDecoder

/**
 * Wallpapers of one kind ([PostType]) to pick for the multiclass set: "add" adds at once,
 * a tap opens the preview ([MultiWallpaperDetailAct]).
 */
class MulticlassWallpaperListAct : BaseActivity() {

    /**
     * COL is the only kind, and also the default when the extra is absent.
     */
    enum class PostType(val code: Int) {
        COL(1)
    }

    companion object {
        private val extraKeyName = StringDecoder.decode("")

        fun getExtraKeyName(): String = extraKeyName

        /** The tracking key of a list kind. */
        fun getListKey(postType: Int): String = when (postType) {
            // Any code other than COL's falls to the second key.
            PostType.COL.code -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

        fun start(context: Context, postType: Int) {
            context.startActivity(
                Intent(context, MulticlassWallpaperListAct::class.java).putExtra(extraKeyName, postType)
            )
        }
    }

    /**
     * Holds the next page to fetch and only advances after a full page arrives.
     */
    private var postType = PostType.COL.code
    private var pageNo = 1
    private val pageSize = 20
    private val adapter = RecommendWallpaperDialog.Adapter()

    override fun getLayoutId(): Int = R.layout.activity_multiclass_wallpaper_list

    override fun readIntentExtras() {
        super.readIntentExtras()
        postType = intent.getIntExtra(extraKeyName, PostType.COL.code)
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = GridLayoutManager(this@MulticlassWallpaperListAct, 2)
            adapter = this@MulticlassWallpaperListAct.adapter
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(this, MultiWallpaperDetailAct::class.java)
                    .putExtra(extraKeyName, postType)
                    .putExtra(MultiWallpaperDetailAct.getExtraKey(), GsonUtils.toJson(adapter.getItem(position)))
            )
        }
        // Each load-more request reuses loadData with the current pageNo.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }

    override fun loadData() {
        super.loadData()
        ApiCallbacks().postJson(
            JSONObject().put(StringDecoder.decode(""), pageNo).put(StringDecoder.decode(""), pageSize)
                .put(StringDecoder.decode(""), postType),
            StringDecoder.decode(""),
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(response: JSONObject?) {
                    // A null response, or a field Gson reads as null, gives an empty list. On page
                    // 1 that clears the grid and ends paging.
                    val list: ArrayList<WallPaperBean> = if (response == null) arrayListOf() else GsonUtils.fromJson(
                        response.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    ) ?: arrayListOf()
                    if (pageNo == 1) adapter.setList(list) else adapter.addData(list)
                    // A full page means more may follow. For example, 20 items move pageNo from 1
                    // to 2, while 13 items end loading and leave pageNo as it is.
                    if (list.size >= pageSize) {
                        adapter.loadMoreModule.loadMoreComplete()
                        pageNo++
                    } else {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }

                override fun onFailure(response: JSONObject?) {
                    // pageNo is unchanged on failure, so the retry asks for the same page again.
                    adapter.loadMoreModule.loadMoreFail()
                }
            }
        )
    }
}

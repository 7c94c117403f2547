/*
 * Shows an author's profile screen: a header with the author's name and avatar above a two-page
 * ViewPager2 linked to a TabLayout. readIntentExtras reads the serialized author and builds the
 * fragment list and adapter, which initView then attaches to the pager before the
 * TabLayoutMediator is attached. The tab listener restyles the custom tab views as the selection
 * moves. loadData requests the author's counts by name and, on success, rewrites both tab labels
 * on the UI thread.
 */
package com.dalritro.pipi.wallpaper.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.EventReporter4
import unnamed.ImageLoader
import unnamed.ImageOptions2
import unnamed.StringDecoder

class AuthorUserInfoActivity : BaseActivity() {

    /**
     * Nullable. It is set in readIntentExtras, and initView and loadData use it through safe
     * calls.
     */
    private var author: AuthorBean? = null

    /**
     * Assigned only in readIntentExtras, so initView reads it after that runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ViewPagerFragmentAdapter
    /**
     * Index 0 holds the video fragment and index 1 the picture fragment, matching tabTitles and
     * the tab indexes used in updateTabCounts.
     */
    private val fragments = mutableListOf<Fragment>()
    lateinit var tabLayoutMediator: TabLayoutMediator
    private val tabTitles = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode("")
    )

    override fun getLayoutId(): Int = R.layout.activity_author_user_info

    /**
     * The mediator calls this once per adapter position. Position 0 starts with the selected style
     * because the pager opens on its first page; the listener in initListener handles every later
     * selection change.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val customView: View =
                LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
        val item = tabTitles[position]
        customView.findViewById<TextView>(R.id.tvTabItem).text = item
        customView.tag = position
        if (position == 0) {
            customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            val textColor =
                    Color.parseColor(StringDecoder.decode(""))
            customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(textColor)
            customView.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            val textColor =
                    Color.parseColor(StringDecoder.decode(""))
            customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(textColor)
        }
        tab.customView = customView
    }

    override fun initView() {
        super.initView()
        findViewById<ViewPager2>(R.id.vpMine).adapter = adapter
        // With only two pages, a limit of 2 keeps both fragments created while the user swipes
        // between them.
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2
        findViewById<TextView>(R.id.authorName).text = author?.name
        ImageLoader.with(this).load(author?.headUrl ?: "")
                .apply(ImageOptions2().build())
                .into(findViewById(R.id.authorAvatar))
        // When attach() runs, the mediator creates one tab per adapter item, which is two here. It
        // then keeps the tab selection and the pager page in step.
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tbMine),
                findViewById(R.id.vpMine), object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    configureTab(tab, position)
                }
            })
        tabLayoutMediator.attach()
    }

    /**
     * Replaces the plain titles from configureTab with a prefix plus a count. For example, a
     * dynamicCount of 12 gives the decoded prefix followed by "12". If a tab or its custom view is
     * missing, the null-safe calls skip that label.
     */
    private fun updateTabCounts(data: AuthorWallpaperBean) {
        val tabView = findViewById<TabLayout>(R.id.tbMine).getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTabItem)
        tabView?.text = StringDecoder.decode("") + data.dynamicCount
        val tabViewStatic = findViewById<TabLayout>(R.id.tbMine).getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvTabItem)
        tabViewStatic?.text = StringDecoder.decode("") + data.staticCount
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.authorClose).setOnClickListener {
            finish()
        }
        // The styling here mirrors configureTab: the selected tab shows its indicator in bold with
        // the selected colour, and the tab losing selection reverts.
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val textColor =
                            Color.parseColor(StringDecoder.decode(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(textColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                            Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout
                    // does not shift when the selection changes.
                    findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val textColor =
                            Color.parseColor(StringDecoder.decode(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(textColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                            Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun loadData() {
        // Without an author name, no request is sent and the tabs keep their plain titles.
        val userName = author?.name ?: return
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), userName)
        }
        EventReporter4().sendRequest(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val data = response?.let {
                    // One string field of the response is parsed by Gson into AuthorWallpaperBean.
                    // If the response is null, nothing is updated.
                    GsonUtils.fromJson(response.optString(StringDecoder.decode("")), AuthorWallpaperBean::class.java)
                }
                data?.let {
                    // updateTabCounts touches views, so it is posted to the main thread.
                    runOnUiThread {
                        updateTabCounts(it)
                    }
                }
            }

            // Failures are ignored, and the tabs keep the titles set in configureTab.
            override fun onFailure(response: JSONObject?) {
            }

        })
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        author = intent.getSerializableExtra(EXTRA_AUTHOR) as AuthorBean
        if (author == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        // Both fragments receive the author's name, or an empty string if it is null.
        fragments.add(AuthorVideoFragment(author?.name ?: ""))
        fragments.add(AuthorPictureFragment(author?.name ?: ""))
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    companion object Launcher {
        @JvmField
        val EXTRA_AUTHOR: String = StringDecoder.decode("")
        /**
         * Puts the author into the intent as a Serializable extra, which readIntentExtras reads
         * back when the activity starts.
         */
        fun start(context: Context, author: AuthorBean) {
            val intent = Intent(context, AuthorUserInfoActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), author)
            context.startActivity(intent)
        }
    }
}

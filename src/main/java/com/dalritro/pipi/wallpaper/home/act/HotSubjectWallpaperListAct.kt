/*
 * Shows a pull-to-refresh, paged vertical list of tag groups and their wallpapers, fed by a
 * HomePresenter through the TagGroupView callbacks. setupContent creates the presenter and
 * registers for EventBus. loadData and the load-more listener both request the current page, and
 * showTagGroups or onLoadFailed then close the refresh and load-more states. The page field is
 * shared: a refresh resets it to 1 and each full page advances it. While the screen is alive, like
 * and collect events update the matching wallpapers' counts in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.LikeCollectEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.TagGroupView

class HotSubjectWallpaperListAct : BaseActivity(), TagGroupView
{

	var subjectAdapter = HotSubjectAdapter(this)
	private val headerAdapter = HotListHeaderAdapter()

	override fun getLayoutId(): Int = R.layout.activity_wall_paper_list4_hot

	override fun useDefaultStatusBar(): Boolean = false

	override fun initView()
	{
		super.initView()

		findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(ClassicsHeader(this))
		subjectAdapter.addHeaderView(View(this))

		findViewById<RecyclerView>(R.id.rcvList4Tag).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		findViewById<RecyclerView>(R.id.rcvList4Tag).adapter = subjectAdapter
	}

	override fun initListener()
	{
		super.initListener()
		findViewById<ImageView>(R.id.imgBack).setOnClickListener {
			onBackPressed()
		}
		findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
			onRefresh()
		}
		// Load-more asks for the page stored in page, which showTagGroups has already advanced
		// after the last full page.
		subjectAdapter.loadMoreModule.setOnLoadMoreListener {
			presenter?.requestTagGroupsPaged(page, pageSize)
		}
		// Clicking a header tag logs an analytics event with the tag name, then opens
		// WallPaperListByTagActivity with the tag's id and name as extras.
		headerAdapter.setOnItemClickListener { adapter, _, position ->
			val bean = adapter.data[position] as TagGroupBean
			SensorsTracker.track2(
				StringDecoder.decode(""),
				SensorsTracker.buildEvent(
					StringDecoder.decode(""), StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					"${bean.name}"
				)
			)
			val detailIntent = Intent(this@HotSubjectWallpaperListAct, WallPaperListByTagActivity::class.java)
			detailIntent.putExtra(StringDecoder.decode(""), bean.id)
			detailIntent.putExtra(StringDecoder.decode(""), bean.name)
			startActivity(detailIntent)
		}
		findViewById<RecyclerView>(R.id.rcvList4Tag).addOnScrollListener(object : RecyclerView.OnScrollListener()
		{
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
			{
				super.onScrollStateChanged(recyclerView, newState)
				// An event is sent only when scrolling settles to idle, so one fling gives one
				// event rather than one per scroll step.
				if (newState == RecyclerView.SCROLL_STATE_IDLE)
					SensorsTracker.track2(
						StringDecoder.decode(""),
						SensorsTracker.buildEvent(
							StringDecoder.decode(""), StringDecoder.decode(""),
							StringDecoder.decode(""))
					)
			}
		})
	}

	override fun loadData()
	{
		super.loadData()

		presenter?.requestTagGroupsPaged(page, pageSize)
	}

	override fun showTagGroups(list: ArrayList<TagGroupBean>)
	{
		// Every group gets an extra type-4 item at the end of its wallpaper list
		list.forEach { bean ->
			bean.list?.add(WallPaperBean(4))
		}
		// On page 1 (first load or pull-to-refresh) the data is replaced and the refresh spinner
		// stopped; later pages are appended.
		if (page == 1)
		{
			findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
			subjectAdapter.setNewData(addPlaceholderGroup(list))
		}
		else
		{
			subjectAdapter.addData(list)
		}

		// A short page ends paging. With pageSize 4, a reply of 4 groups marks load-more complete
		// and moves page from 1 to 2; a following reply of 3 calls loadMoreEnd and page stays 2.
		if (list.size < pageSize)
		{
			subjectAdapter.loadMoreModule.loadMoreEnd()
		}
		else
		{
			subjectAdapter.loadMoreModule.loadMoreComplete()
			page += 1
		}
	}

	// Without VIP, a type-1 group is inserted at position 2 (or appended to shorter lists)
	private fun addPlaceholderGroup(list: ArrayList<TagGroupBean>): ArrayList<TagGroupBean>
	{
		// VIP users get the list unchanged. For example, 2 groups become 3 with the placeholder
		// last, 5 groups become 6 with the placeholder third, and an empty list is returned as is.
		if (!AppUserManager.hasAnyVip())
		{
			if (list.isEmpty()) return list

			if (list.size < 3)
			{
				list.add(TagGroupBean(1))
			}
			else
			{
				list.add(2, TagGroupBean(1))
			}
		}
		return list
	}

	override fun showRecommendTags(list: ArrayList<TagGroupBean>)
	{
	}

	override fun setupContent()
	{
		super.setupContent()

		SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
			StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode("")
		))
		EventBus.getDefault().register(this)
		// The presenter is created here, so a presenter?. call in loadData does nothing if it runs
		// before this point.
		presenter = HomePresenter()
		presenter?.assignTagGroupCallback(this)
	}

	// Null until setupContent runs, so every use goes through a ?. call.
	var presenter: HomePresenter? = null

	// page is the next page to request, starting at 1; pageSize is also the threshold that decides
	// whether more pages exist.
	var page = 1
	var pageSize = 4

	override fun onDestroy()
	{
		super.onDestroy()
		// Pairs with the register call in setupContent so the bus stops delivering events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(event: LikeCollectEvent)
	{
		// Groups with a null list are skipped, and within a group only the first wallpaper with
		// the matching id is changed before the break. Each event applies at most one change,
		// checked in this order: collect, like, cancel collect, cancel like.
		subjectAdapter.data.forEach { bean ->
			for (wall in bean.list ?: return@forEach)
			{
				if (wall.id == event.wallpaperId)
				{
					if (event.isCollect())
					{
						wall.collectNum += 1
						wall.collectStatus = true
					}
					else
					{
						if (event.isLike())
						{
							wall.likeNum += 1
							wall.likeStatus = true
						}
						else
						{
							if (event.isCancelCollect())
							{
								wall.collectNum -= 1
								wall.collectStatus = false
							}
							else
							{
								if (event.isCancelLike())
								{
									wall.likeNum -= 1
									wall.likeStatus = false
								}
							}
						}
					}
					break
				}
			}
		}

		// The whole adapter is redrawn because the changed rows are not tracked.
		subjectAdapter.notifyDataSetChanged()
	}

	private fun onRefresh()
	{
		// Resetting page first makes loadData request page 1, so showTagGroups replaces the list
		// rather than appending to it.
		page = 1
		loadData()
	}

	override fun onLoadFailed(errorCode: Int)
	{
		findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
		// On page 1 only the refresh spinner is stopped; a load-more failure is shown only for
		// later pages.
		if (page > 1) subjectAdapter.loadMoreModule.loadMoreFail()
	}

	// Builds a wrapping, left-aligned flexbox grid of tags bound to headerAdapter and adds it as a
	// header of the main list.
	private fun setupHeader()
	{
		val headerView = LayoutInflater.from(this@HotSubjectWallpaperListAct).inflate(R.layout.header_wallpaper_list_for_hot_list, null)
		val manager = FlexboxLayoutManager(this@HotSubjectWallpaperListAct)
		manager.flexDirection = FlexDirection.ROW
		manager.flexWrap = FlexWrap.WRAP
		manager.justifyContent = JustifyContent.FLEX_START
		headerView.findViewById<RecyclerView>(R.id.rcvListHot).layoutManager = manager
		headerView.findViewById<RecyclerView>(R.id.rcvListHot).adapter = headerAdapter
		subjectAdapter.addHeaderView(headerView)
	}
}

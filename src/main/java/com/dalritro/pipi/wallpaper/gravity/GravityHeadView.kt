/*
 * Shows a header of three gravity wallpaper previews, each with a badge image. Tapping a preview
 * opens the preview screen at that item. An event-bus message may also show an interstitial ad by
 * chance. bindData must run first: it stores the fragment, the container and the list, inflates
 * the header layout into this view and wires the clicks. The setGravityHeaderImage methods and
 * onMessageEvent depend on that layout and state.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.ImageLoader
import unnamed.IntHolder
import unnamed.SensorsTracker
import unnamed.StringUtils2

class GravityHeadView : FrameLayout {

    /**
     * Set only in bindData, so an IntHolder event that arrives before bindData fails when
     * onMessageEvent reads it.
     */
    private lateinit var fragment: Fragment

    /**
     * Handed to the ad as its container view; it stays null until bindData runs.
     */
    private var headerGroup: ViewGroup? = null

    /**
     * The whole list is passed to the preview screen, not just the three shown items.
     */
    private var gravityList: List<GravityBean>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int):
            super(context, attrs, defStyle, defStyleRes)

    /**
     * Only the value 1 selects the VIP badge; every other value, including 0, gets the 3D badge.
     */
    private fun loadTag(view: ImageView, tag: Int) {
        if (tag == 1){
            ImageLoader.with(context)
                .load(R.mipmap.ic_list_item_vip_tag)
                .into(view)
        }else{
            ImageLoader.with(context)
                .load(R.mipmap.bg_3d)
                .into(view)
        }
    }

    /**
     * Marks the view enabled right after queuing the image load.
     */
    private  fun loadPreview(itemData: GravityBean, view: ImageView) {
        ImageLoader.with(context)
            .load(itemData.previewImage)
            .into(view)
        view.isEnabled = true

    }

    /**
     * Each slot reports its stored bean and then opens the preview at its 1-based slot number.
     */
    private fun bindClickListeners(){
        findViewById<ImageView>(R.id.gravityHeaderImage1).setOnClickListener {
            reportClick(header1Bean)
            openPreview(1)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage2).setOnClickListener {
            reportClick(header2Bean)
            openPreview(2)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage3).setOnClickListener {
            reportClick(header3Bean)
            openPreview(3)
        }
    }

    // index 从 1 开始，列表位置从 0 开始
    private fun openPreview(index: Int) {
        // Tapping slot 2 opens the preview at position 1, the second list item.
        GravityPreviewActivity.start(context, GravityBeanList().apply {
            position = index - 1
            // The cast needs bindData to have received an ArrayList.
            listData = gravityList as ArrayList<GravityBean>
        })
    }

    private fun reportClick(itemData: GravityBean?) {
        SensorsTracker.track2(StringUtils2.decode(""), SensorsTracker.buildEvent(
            StringUtils2.decode(""),
            StringUtils2.decode(""),
            StringUtils2.decode(""),
            StringUtils2.decode("")
        ))
    }

    /**
     * Stays null until setGravityHeaderImage1 is called, and is then reported on click.
     */
    private var header1Bean: GravityBean? = null

    /**
     * Call after bindData, because findViewById finds these views only once the header layout is
     * inflated.
     */
    fun setGravityHeaderImage1(itemData: GravityBean) {
        header1Bean = itemData
        findViewById<ImageView>(R.id.imgTag1).apply {
            loadTag(this, itemData.vipFeatures)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage1).apply {
            loadPreview(itemData, this)
        }
    }

    private var header2Bean: GravityBean? = null

    fun setGravityHeaderImage2(itemData: GravityBean) {
        header2Bean = itemData
        findViewById<ImageView>(R.id.imgTag2).apply {
            loadTag(this, itemData.vipFeatures)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage2).apply {
            loadPreview(itemData, this)
        }
    }

    private var header3Bean : GravityBean? = null

    fun setGravityHeaderImage3(itemData: GravityBean) {
        header3Bean = itemData
        findViewById<ImageView>(R.id.imgTag3).apply {
            loadTag(this, itemData.vipFeatures)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage3).apply {
            loadPreview(itemData, this)
        }
    }

    /**
     * Needs to run before any setter or event, since it supplies the layout and the state they
     * use.
     */
    fun bindData(container: ViewGroup, fragment: Fragment, gravityList: List<GravityBean>) {
        this.fragment = fragment
        headerGroup = container
        this.gravityList = gravityList

        // Adds a fresh inflated copy at full size on each call, so calling it twice stacks two
        // headers.
        LayoutInflater.from(context.applicationContext).inflate(R.layout.gravity_wallpaper_header, null).apply {
            this@GravityHeadView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        bindClickListeners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IntHolder) {
        val adConfig = AdManager.getAdConfig()

        //插屏广告展示概率，未配置时取 30
        val btPercent = adConfig?.closedInsetScreensProbability?:30
        // Picks a value from 0 to 99.
        val randomPercent = (Math.random() * 100).toInt()
        Tag.log(StringUtils2.decode("") + randomPercent + StringUtils2.decode("") + btPercent)

        // With btPercent 30, only the values 0 through 29 show the ad, a 30% chance. A setting of
        // 0 never shows it, and 100 or more always does.
        if (randomPercent < btPercent) {
            // The ad is placed in the stored container and shown over the fragment's activity.
            AdSlotController.Builder(StringUtils2.decode(""), StringUtils2.decode(""), AdType.INSERT)
                .skipChecks()
                .withContainer(AdContainer().apply { setContainerView(headerGroup) })
                .build()
                .showAd(fragment.requireActivity())
        }
    }

}

/*
 * Scrolls user entries, each an icon and a shortened name, from right to left across this view as
 * a repeating chain. setData appends users and starts at index 0. showBarrageAt builds the item
 * with createItemView, places it at the right edge and passes it to startMoveAnimation. That
 * animation moves the item linearly for ten seconds and removes it at the end. Once an item passes
 * one third of the width, and at most two children are present, it starts the next index, wrapping
 * to 0 after the last entry, so the list repeats. clearBarrage empties the list and removes the
 * items.
 */
package com.dalritro.pipi.wallpaper.main.give.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.AttrRes

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo

import unnamed.ImageLoader
import unnamed.ImageOptions2
import unnamed.StringUtils2

class BarrageView : FrameLayout {
    /**
     * Grows with every setData call; the index stored in each item's tag points into this list.
     */
    private val userInfos: ArrayList<UserInfo> = ArrayList()
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // 播放指定位置的弹幕，越界时从第一条开始
    private fun showBarrageAt(i: Int) {
        // An empty list shows nothing, which also stops the chain after clearBarrage.
        if (userInfos.size <= 0) {
            return
        }
        // Only one past the end can arrive here, since the chain asks for tag + 1; with 3 users, i
        // = 3 becomes 0.
        val realIndex: Int = if (i >= userInfos.size) {
            0
        } else {
            i
        }

        val item = createItemView(realIndex)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_32)
        )
        addView(item, layoutParams)
        // Starts just past the right edge and ends at -width + 200; with width 1080 the item
        // travels from 1080 to -880, which is 1960 px.
        item.x = width.toFloat()
        startMoveAnimation(item, item.x, -width.toFloat() + 200)
    }

    private fun startMoveAnimation(view: View, start: Float, end: Float) {
        val animator = ValueAnimator.ofFloat(start, end)
        // Makes each item start the next one at most once; without it every later frame past the
        // threshold would add another item.
        var ref = true
        animator.addUpdateListener {
            view.x = it.animatedValue as Float
            // With width 1080 the threshold is x <= 360; childCount <= 2 limits how many items
            // move at once.
            if (view.x <= width / 3f && childCount <= 2 && ref) {
                ref = false
                //当前播放最后的一条弹幕，开始播放后面的一条
                showBarrageAt((view.tag as Int) + 1)
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // Removing the finished item lowers childCount, so items still moving can start
                // the next one.
                removeView(view)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
        animator.interpolator = LinearInterpolator()
        animator.duration = DateUtils.SECOND_IN_MILLIS * 10
        animator.start()
    }

    fun setData(peoples: ArrayList<UserInfo>) {
        userInfos.addAll(peoples)
        // Always restarts from index 0, even when earlier users are already in the list.
        showBarrageAt(0)
    }

    fun createItemView(position: Int): View {
        val item = LayoutInflater.from(context).inflate(R.layout.layout_barrage_item, null)
        val url = userInfos[position].iconUrl
        ImageLoader
            .with(context)
            .load(url)
            .apply(ImageOptions2().build())
            .into(item.findViewById<ImageView>(R.id.userInfoIcon))

        var name: String = userInfos[position].userName
        // Names longer than five characters are cut, so "abcdefg" becomes "abcde".
        if (name.length > 5) {
            name = name.substring(0, 5)
        }
        name += StringUtils2.decrypt("")
        item.findViewById<TextView>(R.id.userName).text = name
        // startMoveAnimation reads this index to pick the next entry.
        item.tag = position
        return item
    }

    fun clearBarrage() {
        // With the list empty, the next showBarrageAt call returns at once, so no new items start.
        userInfos.clear()
        clearAnimation()
        removeAllViews()
    }
}

package com.dalritro.pipi.wallpaper.home.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.gravity.GravityWallpaperFragment
import com.dalritro.pipi.wallpaper.home.allFragments
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The interactive-wallpaper hub, a main tab, hosted alone as the home feed's tests host theirs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InteractFragmentTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theHubHasATabPerInteractiveCategoryAndTheFirstListsTheGravityWallpapers() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val hub = InteractFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        var gravities: BaseQuickAdapter<*, *>? = null
        app.idle(10_000) {
            gravities = allFragments(host.supportFragmentManager).filterIsInstance<GravityWallpaperFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView4D)?.adapter as BaseQuickAdapter<*, *>?
            gravities?.data?.isNotEmpty() == true
        }
        assertEquals(2, hub.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount)
        // the first page: the list has room for more, so it may already have asked for the next one
        assertEquals(listOf(401, 402), gravities!!.data.take(2).map { (it as GravityBean).id })
    }

    @Test
    fun aRetryTappedBeforeTheCategoriesCameLeavesOneTabAndOnePagePerCategory() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val hub = InteractFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        // the retry shows until the categories come: tapped, they are asked for and delivered twice
        hub.requireView().findViewById<View>(R.id.clNoNetRoot).performClick()
        app.idle(2_000)
        assertEquals(2, hub.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount)
        assertEquals(2, hub.pagerAdapter.itemCount)
    }
}

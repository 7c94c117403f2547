/*
 * Landing tab of the history screen, which loads in two stages. loadData requests a banner when
 * none is held, and showLanding stores it and then asks for the current page of the list.
 * showLandings stamps the banner's elementGroup onto every returned item before passing them to
 * the base class. The presenter callback must be registered in initData before any of this runs.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import unnamed.LandingView
import unnamed.StringDecoder

/**
 * @desc 落地页列表
 **/
class MakeHistoryLandingFragment : LandingItemFragment(), LandingView {

    /**
     * Set only by showLanding. A null value means the banner stage has not completed.
     */
    private var landingBean: LandingBean? = null

    override fun initData() {
        super.initData()
        presenter.assignLandingCallback(this)
    }

    override fun showLandings(list: ArrayList<LandingBean>) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
        val newList = ArrayList<LandingBean>()
        list.forEach {
            // Throws a NullPointerException if a list arrives before showLanding has stored a
            // banner.
            it.elementGroup = landingBean!!.elementGroup
            newList.add(it)
        }
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
        super.showLandings( newList)
    }

    override fun showLanding(data: LandingBean) {
        landingBean = data
        presenter.requestLandingList(page)
    }

    /**
     * Later loads skip the banner and go straight to the list once a banner is held.
     */
    override fun loadData() {
        landingBean.let {
            if (landingBean != null) {
                presenter.requestLandingList(page)
            } else {
                presenter.requestLandingBanner()
            }
        }
    }

}

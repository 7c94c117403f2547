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

    private var landingBean: LandingBean? = null

    override fun onCreate() {
        super.onCreate()
        presenter.attachView(this)
    }

    override fun onDataLoaded(list: ArrayList<LandingBean>) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
        val newList = ArrayList<LandingBean>()
        list.forEach {
            it.elementGroup = landingBean!!.elementGroup
            newList.add(it)
        }
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
        super.onDataLoaded( newList)
    }

    override fun onBeanSelected(data: LandingBean) {
        landingBean = data
        presenter.loadPage(page)
    }

    override fun refresh() {
        landingBean.let {
            if (landingBean != null) {
                presenter.loadPage(page)
            } else {
                presenter.loadInitial()
            }
        }
    }

}

/*
 * A screen that lists pets in a three-column grid and lets the user add one to the display.
 * loadData shows a progress bar and asks MyPetPresenter for the list. The presenter is attached in
 * initData, and the activity implements IPetView's showPetList and showNoNet. Those two methods
 * either fill MyPetAdapter or show a retry panel. The activity stays registered on EventBus from
 * initData until onDestroy, and each PetUpdateEvent redraws the grid so the in-use labels follow
 * PetManager.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.MyPetPresenter
import unnamed.IPetView
import unnamed.PetManager
import unnamed.PetUpdateEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder

class MyPetAct : BaseActivity(), IPetView {
    /**
     * Attached in initData, and loadPetList is called on it from loadData.
     */
    var presenter: MyPetPresenter = MyPetPresenter()

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_pet
    }

    /**
     * Shared by initView, the item click handler and the EventBus handler.
     */
    var adapter = MyPetAdapter()
    override fun onStart() {
        super.onStart()
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
    }

    override fun initView() {
        super.initView()
        // Three cells per row.
        rcvMyPetList.layoutManager=GridLayoutManager(this, 3)
        rcvMyPetList.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this);
        // Gives the presenter this activity as the IPetView that receives showPetList and
        // showNoNet.
        presenter.attachView(this)
    }


    override fun showPetList(petList: java.util.ArrayList<PetBean>) {
        // Both outcomes hide the progress bar that loadData showed.
        AppUserManager.hideProgressBar()
        clNoNetRoot.visibility = View.GONE
        adapter.setList(petList)

    }

    /**
     * The code is ignored, so every failure shows the same retry panel.
     */
    override fun showNoNet(code: Int) {
        AppUserManager.hideProgressBar()
        clNoNetRoot.visibility = View.VISIBLE
    }

    override fun initListener() {
        super.initListener()
        imgClose.setOnClickListener {
            onCloseClick(it)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        clNoNetRoot.setOnClickListener {
            onNoNetClick(it)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the activity's adapter field; position indexes its current list.
        val petBean = this.adapter.data[position]
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                petBean.wallpaperName.toString()
            )
        )
        // The grid is not refreshed here, only when a PetUpdateEvent arrives.
        PetManager.addPetWithPermission(this, petBean)
    }

    override fun loadData() {
        super.loadData()
        AppUserManager.showProgressBar()
        presenter.loadPetList()
    }

    private fun onNoNetClick(it: View) {
        // A second tap within 1000 ms of the last valid one on clNoNetRoot is ignored.
        if (DebouncingUtils.isValid(clNoNetRoot, 1000)) {
            loadData()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetUpdateEvent) {
        // Rebinding every row re-runs isInUse against PetManager's current pets.
        adapter?.notifyDataSetChanged()
    }
}

/*
 * Shows a paged three-column grid of pets loaded through a presenter, above a header that previews
 * the user's current pets from PetManager and a switch that shows or hides them. Paging state
 * lives in page and pageSize, and only showPetList advances page, so each load-more request from
 * the adapter asks the presenter for the next page. The header is rebuilt by refreshPetViews once
 * during initView and again whenever a PetChangeEvent arrives; the activity registers with
 * EventBus in setupContent and unregisters in onDestroy. Tapping a grid item opens its detail
 * screen, and the open button goes either to pet management or to the first listed pet.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.IPetView
import unnamed.ImageLoader
import unnamed.MyPetPresenter
import unnamed.PetChangeEvent
import unnamed.PetManager
import unnamed.SensorsTracker
import unnamed.StringDecoder

class PetAct : BaseActivity(), IPetView {

    /**
     * Lazy, so the presenter is created and attached to this view on first use, which is the first
     * loadData call.
     */
    private val petPresenter by lazy {
        MyPetPresenter().attachView(this)
    }
    private var petAdapter = PetListAdapter()
    /**
     * Next page to request; starts at 1 and is advanced only after a full page has arrived.
     */
    var page = 1
    var pageSize = 10

    /**
     * Mirrors the switch drawable; it is changed only through updateSwitchState, so the flag and
     * the image stay in step.
     */
    var isSwitchOn = false

    override fun setupContent() {
        super.setupContent()
        EventBus.getDefault().register(this)
        // Load-more reuses loadData, which sends the current page value that showPetList has
        // already advanced.
        petAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        petPresenter.loadPets(page, pageSize)
    }

    override fun initView() {
        super.initView()
        petList.layoutManager = GridLayoutManager(this, 3)
        petList.adapter = petAdapter
        refreshPetViews()
    }

    override fun initListener() {
        super.initListener()
        imgClose.setOnClickListener {
            finish()
        }
        imgOpenPet.setOnClickListener {
            // Branches on the pets the user already has in PetManager, not on the pets listed in
            // the grid.
            if (PetManager.getPets().size > 0) {
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
                )
                startActivity(Intent(this, MyPetAct::class.java))
            } else {
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
                )
                val petList = petAdapter.data
                // Needed because the grid can still be empty when the user has no pets and no page
                // has loaded yet.
                if (petList.size > 0) {
                    PetDetailAct.start(this, petList[0])
                }
            }
        }
        petAdapter.setOnItemClickListener { adapter, view, position ->
            val petBean = petAdapter.data[position]
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                petBean.wallpaperName.toString())
            )
            PetDetailAct.start(this, petBean)
        }
        cbPetSwitch.setOnClickListener {
            // The flag is flipped first, so the branch below sees the new state and calls showPets
            // or hidePets to match it.
            updateSwitchState(!isSwitchOn)
            if (isSwitchOn) {
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""))
                )
                PetManager.showPets()
            } else {
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""))
                )
                PetManager.hidePets()
            }
        }
    }

    private fun refreshPetViews() {
        // All previews are hidden first; counts other than 1 or 2 leave every preview hidden, so
        // three pets show no preview but still hide the no-pet hint.
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE
        val petList = PetManager.getPets()
        when (petList.size) {
            1 -> {
                imgSinglePet.visibility = View.VISIBLE
                loadPetAnimation(imgSinglePet, petList[0].petBean)
            }

            2 -> {
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                loadPetAnimation(imgDoublePet1, petList[0].petBean)
                loadPetAnimation(imgDoublePet2, petList[1].petBean)
            }
        }
        if (petList.size == 0) {
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }
        // The switch follows PetManager.petVisible on every refresh, replacing any local toggle
        // state.
        updateSwitchState(PetManager.petVisible)
    }

    private fun updateSwitchState(isOn: Boolean) {
        isSwitchOn = isOn
        cbPetSwitch.setBackgroundResource(if (isOn) R.mipmap.ic_switch_open_pet else R.mipmap.ic_switch_close_pet)
    }

    // 加载宠物动画
    private fun loadPetAnimation(lottieView: LottieAnimationView, petBean: PetBean) {
        // Plays the left-facing Lottie file if it exists on disk; otherwise it falls back to the
        // static preview image.
        val lottieFile = PetManager.getPetFile(petBean, PetAnimLottie.LEFT_ANIM)
        if (lottieFile.exists()) {
            // Cancels before swapping so a refresh over a playing view starts the new animation
            // cleanly; the absolute path serves as the animation's cache key.
            lottieView.cancelAnimation()
            lottieView.setAnimation(lottieFile.inputStream(), lottieFile.absolutePath)
            lottieView.playAnimation()
        } else {
            ImageLoader.with(this).load(petBean.previewImage).into(lottieView)
        }
    }

    override fun showPetList(petList: ArrayList<PetBean>) {
        // The first page replaces the data, and the empty view is installed only when that first
        // page has no items.
        if (page == 1) {
            petAdapter.setNewData(petList)
            if (petList.size == 0) {
                val emptyView =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .setText(StringDecoder.decode(""))
                petAdapter.setEmptyView(emptyView)
            }
        } else {
            petAdapter.addData(petList)
        }
        // A page holding at least pageSize items may be followed by more: with pageSize 10,
        // receiving 10 items makes the next request page 2, while receiving 7 ends load-more.
        if (petList.size >= pageSize) {
            petAdapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            petAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun showNoNet(errorCode: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Null-checked calls stop any running header animations as the screen goes away.
        imgSinglePet?.cancelAnimation()
        imgDoublePet1?.cancelAnimation()
        imgDoublePet2?.cancelAnimation()
    }

    /**
     * MAIN thread mode is required because refreshPetViews changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetChangeEvent) {
        refreshPetViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet
    }

    /**
     * The tracking call fires every time the screen becomes visible, not only when it is created.
     */
    override fun onStart() {
        super.onStart()
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            null,
            StringDecoder.decode("")
        ))
    }

}

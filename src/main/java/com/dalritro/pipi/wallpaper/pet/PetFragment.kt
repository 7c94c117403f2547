package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import java.io.FileInputStream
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
import unnamed.TagHolder2

/**
 * 宠物Fragment
 */
class PetFragment : BaseFragment(), IPetView {

    private var isSwitchOn = false

    var page = 1
    var pageSize = 10

    private val presenter: MyPetPresenter by lazy { MyPetPresenter().attachView(this@PetFragment) }
    
    private val petAdapter = PetListAdapter()

    // ===================================================================
    // 私有工具方法
    // ===================================================================

    /**
     * 播放宠物 left 动画
     */
    private fun playPetAnimation(lottieView: LottieAnimationView, petBean: PetBean) {
        val lottieFile = PetManager.getPetFile(petBean, PetAnimLottie.LEFT_ANIM)
        if (lottieFile.exists()) {
            lottieView.cancelAnimation()
            lottieView.setAnimation(FileInputStream(lottieFile), lottieFile.absolutePath)
            lottieView.playAnimation()
        } else {
            ImageLoader.with(this).load(petBean.previewImage).into(lottieView)
        }
    }

    /**
     * 更新开关状态
     */
    private fun updateSwitchState(isOn: Boolean) {
        isSwitchOn = isOn
        val resId = if (isOn) R.mipmap.ic_switch_open_pet else R.mipmap.ic_switch_close_pet
        requireView().findViewById<TextView>(R.id.cbPetSwitch).setBackgroundResource(resId)
    }

    /**
     * 刷新宠物显示
     */
    private fun refreshPetViews() {
        requireView().findViewById<LottieAnimationView>(R.id.imgSinglePet).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.imgDoublePet1).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.imgDoublePet2).visibility = View.GONE

        // 2. 根据宠物数量显示
        val pets = PetManager.getPets()
        when (pets.size) {
            1 -> {
                requireView().findViewById<LottieAnimationView>(R.id.imgSinglePet).visibility = View.VISIBLE
                val petVf1 = pets[0]
                playPetAnimation(requireView().findViewById(R.id.imgSinglePet), petVf1.petBean)
            }
            2 -> {
                requireView().findViewById<LottieAnimationView>(R.id.imgDoublePet1).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.imgDoublePet2).visibility = View.VISIBLE
                val petVf1 = pets[0]
                playPetAnimation(requireView().findViewById(R.id.imgDoublePet1), petVf1.petBean)
                val petVf2 = pets[1]
                playPetAnimation(requireView().findViewById(R.id.imgDoublePet2), petVf2.petBean)
            }
            else -> {
                //Do nothing
            }
        }

        // 3. 更新状态提示
        if (pets.size == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoPetHint).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgOpenPet).setImageResource(R.mipmap.img_open_pet)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clNoPetHint).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imgOpenPet).setImageResource(R.mipmap.button_manage_pet)
        }

        // 4. 恢复开关状态
        updateSwitchState(PetManager.isPetVisible())
    }

    // ===================================================================
    // 生命周期
    // ===================================================================

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // 视图可能已销毁，因此只在仍存在时取消动画
        view?.findViewById<LottieAnimationView>(R.id.imgSinglePet)?.cancelAnimation()
        view?.findViewById<LottieAnimationView>(R.id.imgDoublePet1)?.cancelAnimation()
        view?.findViewById<LottieAnimationView>(R.id.imgDoublePet2)?.cancelAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(holder: TagHolder2) {
        EventBus.getDefault().removeStickyEvent(holder)
        refreshPetViews()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        EventBus.getDefault().register(this)
        petAdapter.loadMoreModule.setOnLoadMore {
            onLoadData()
        }
    }
    override fun showPetList(data: ArrayList<PetBean>) {
        if (page == 1) {
            petAdapter.setList(data)
            if (data.size == 0) {
                val emptyLayout = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyLayout.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
                petAdapter.setEmptyView(emptyLayout)
            }
        } else {
            petAdapter.addData(data)
        }
        if (data.size >= pageSize) {
            petAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            petAdapter.loadMoreModule.finishLoadMore()
        }
    }

    fun setSwitchOn(isOn: Boolean) {
        this.isSwitchOn = isOn
    }

    fun isSwitchOnState(): Boolean {
        return isSwitchOn
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter.loadPets(page, pageSize)
    }

    override fun onTabSelected(position: Int) {
    }

    override fun getLayoutId(): Int = R.layout.fragment_pet
    override fun initRecyclerView() {
        super.initRecyclerView()
        requireView().findViewById<RecyclerView>(R.id.petList).layoutManager = GridLayoutManager(requireContext(),3)
        requireView().findViewById<RecyclerView>(R.id.petList).adapter = petAdapter
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.imgOpenPet).setOnClickListener {
            if(PetManager.getPets().size > 0){
                SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode("")))
                startActivity(Intent(requireContext(),MyPetAct::class.java))
            }else{
                SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode("")))
                val dataList = petAdapter.data
                if (dataList.size > 0) {
                    val bean = dataList[0]
                    PetDetailAct.launcher.start(requireContext(), bean)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.cbPetSwitch).setOnClickListener {
            val newState = !isSwitchOn
            updateSwitchState(newState)
            if (newState) {
                SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode("")))
                PetManager.showPets()
            } else {
                SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode("")))
                PetManager.hidePets()
            }
        }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        petAdapter.setOnItemClickListener { _, _, position ->
            val bean = petAdapter.data[position]
            SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""), bean.wallpaperName.toString()))
            PetDetailAct.launcher.start(requireContext(), bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetChangeEvent) {
        refreshPetViews()
    }

}

package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.PetManager
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * @Description: 单个宠物正在展示时，用户欲添加宠物
 */
class AddPet4SingleDialog(
    context: Context,
    var petBean: PetBean,
    var callBack: ValueCallback<Int>? = null,
) : BaseCenterPopupView(context) {
    var mContext: Context = context
    var pet1: PetBean? = null

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_single
    }

    override fun onCreate() {
        super.onCreate()
        loadPet1()
        initListeners()
    }

    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick()
        }

        findViewById<ConstraintLayout>(R.id.clAddPet).setOnClickListener {
            onAddPetClick()
        }

        findViewById<ConstraintLayout>(R.id.clReplacePet).setOnClickListener {
            onReplacePetClick()
        }
    }


    private fun onCloseClick() {
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        dismiss()
    }

    private fun onAddPetClick() {
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        PetManager.displayPet(petBean)
        callBack?.call(1)
        dismiss()
    }

    private fun onReplacePetClick() {
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        pet1?.let { PetManager.replacePet(it, petBean) }
        callBack?.call(1)
        dismiss()
    }

    /**
     * 记录本次打开弹窗时正在展示的宠物是哪个
     */
    private fun loadPet1() {
        val pets: List<PetView4Float> = PetManager.getPets()
        if (pets.size == 1) {
            pet1 = pets[0].petBean
        }
    }
}

/*
 * Centre popup that lets the user replace either of the first two pets held by PetManager with
 * petBean. onCreate reads the pet list once, keeps the first two entries in pet1 and pet2 and
 * loads their preview images. It then wires the close button and the two replace buttons. Each
 * replace button sends a tracking event, calls PetManager.replacePet for its slot, reports 1
 * through callBack and dismisses the popup. onShow sends an exposure tracking event.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ImageLoader
import unnamed.PetManager
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

class AddPet4DoubleDialog(context: Context, var petBean: PetBean, var callBack: ValueCallback<Int>? = null) : BaseCenterPopupView(context) {
    var mContext = context
    /**
     * pet1 and pet2 stay null unless PetManager held at least two pets when onCreate ran, and the
     * replace handlers rely on this null check.
     */
    var pet1:PetBean?=null
    var pet2:PetBean?=null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_double
    }

    /**
     * Width is the screen width minus 64dp; for example, on a 1080px-wide screen at density 3 this
     * gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        val petList=PetManager.getPets()
        // With fewer than two pets, neither image is loaded and both slots remain null.
        if(petList.size >= 2){
            pet1=petList[0].petBean
            ImageLoader.with(mContext).load(pet1?.previewImage).into(findViewById(R.id.imgPet1))
            pet2=petList[1].petBean
            ImageLoader.with(mContext).load(pet2?.previewImage).into(findViewById(R.id.imgPet2))
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener(fun(v:View) {
            // 埋点：关闭按钮点击
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        })
        //替换宠物
        findViewById<TextView>(R.id.tvReplacePet1).setOnClickListener{
            // 埋点：替换按钮点击
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pet1?.wallpaperName ?: ""
                )
            )
            // If pet1 is null, no replacement happens, yet callBack still receives 1 and the popup
            // closes.
            pet1?.let { PetManager.replacePet(it, petBean) }
            callBack?.call(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tvReplacePet2).setOnClickListener{
            // 埋点：替换按钮点击
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pet2?.wallpaperName ?: ""
                )
            )
            // Mirrors the first slot for the second pet, with the same behaviour when pet2 is
            // null.
            pet2?.let { PetManager.replacePet(it, petBean) }
            callBack?.call(1)
            dismiss()
        }
    }

    /**
     * The exposure event fires each time the popup is shown, not once when it is created.
     */
    override fun onShow() {
        super.onShow()
        // 埋点：弹窗曝光
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }
}

/*
 * Pet list screens receive pets here; showNoNet is optional and does nothing by default.
 */
package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/**
 * 宠物列表页面（宠物列表、我的宠物）
 */
interface IPetView {
    fun showPetList(petList: ArrayList<PetBean>)

    fun showNoNet(code: Int) {}
}

package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean

/**
 * 灵动岛宠物页：WidgetController 拉到宠物列表、请求失败、点击事件（action 3 为设置）时回调
 */
interface PetCallback {
    fun onPetsLoaded(pets: ArrayList<IslandPetBean>)

    fun onLoadFailed(code: Int)

    fun onPetEvent(action: Int)

    fun getSelectedPetKey(): String = ""
}

/*
 * Serializable holder that pairs an optional widget with a pet value and an ad-unlock flag, and
 * exposes them through ExecBean. The id comes from the pet icon.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import java.io.Serializable
import unnamed.ExecBean

@Keep
class IslandPetBean : Serializable, ExecBean {

    // 小组件
    var widgetInfoBean: WidgetInfoBean? = null
    /**宠物
     */
    var pet: IslandPetEnum = IslandPetEnum.Null

    /**是否通过看广告解锁
     */
    var petAdUnlock = false

    /**
     * Beans with the same pet share an id because it is the icon resource id as text.
     */
    override fun getExecId(): String {
        return pet.petIconId.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
        return 0
    }

    companion object {
        /**
         * The result has pet set to Null and no widget.
         */
        fun defaultPet(): IslandPetBean {
            return IslandPetBean().apply { pet = IslandPetEnum.Null }
        }
    }
}

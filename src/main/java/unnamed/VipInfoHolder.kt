package unnamed

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean

/** The new-user free VIP offer and whether its dialogs were shown. */
object VipInfoHolder {

    private var newPeopleVipBean: NewPeopleVipBean? = null

    fun getNewPeopleVipBean(): NewPeopleVipBean? = newPeopleVipBean

    /** The offer dialog is shown once: remember it. */
    fun onNewPeopleVipDialogShow() {
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    /** The free VIP was granted: the offer is used up. */
    fun onGainVipDialogCreated() {
        newPeopleVipBean = null
    }
}

/*
 * A BaseView contract that receives a UserInfoBean to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

interface UserInfoView : BaseView {
    fun showUserInfo(bean: UserInfoBean)
}

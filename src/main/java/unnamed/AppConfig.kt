/*
 * Callbacks the login flow calls with the user's info, the login result and the WeChat open SDK's
 * `BaseResp`; any of the three may be null.
 */
package unnamed

import com.talratra.guang.base.beans.UserInfo
import com.tencent.mm.opensdk.modelbase.BaseResp

/** 登录流程的回调：用户信息、登录结果（RecordData，size 为 0 表示成功）和微信的回应。 */
interface AppConfig {
    fun onUserInfo(userInfo: UserInfo?)

    fun onResult(data: RecordData?)

    fun onResp(resp: BaseResp?)
}

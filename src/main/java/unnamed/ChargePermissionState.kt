/*
 * A mutable holder of two permission flags, both starting false.
 */
package unnamed

/**
 * 充电动画要的两项手动权限是否已开（锁屏显示、后台弹出界面），存在本地
 */
class ChargePermissionState {
    var isLockShowGranted = false
    var isPopGranted = false
}

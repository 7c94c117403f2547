/*
 * Picks a tutorial video type for the current device and shows it in a dialog. Each public show
 * method selects a CourseType, often by testing RomUtils checks in a fixed order where the first
 * match wins. It then passes that type, with the caller's isPermission flag, to the shared private
 * showCourseDialog. The object holds no state, so the methods can be called in any order. Only
 * showRomCourse can end without a dialog, when getRomCourseType finds no match.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import com.dalritro.pipi.wallpaper.base.constants.Tag

object CourseWidgetLauncher {
    /**
     * Every dialog is built the same way: touches outside it do not dismiss it, isPermission goes
     * to permissionMode unchanged, and a new CourseVideoDialog for the chosen type is the content,
     * shown at once.
     */
    private fun showCourseDialog(context: Context, courseType: CourseType, isPermission: Boolean) {
        DialogFactory.Builder(context)
            .dismissOnTouchOutside(false)
            .permissionMode(isPermission)
            .asCustom(CourseVideoDialog(context, courseType))
            .show()
    }


    /**
     * 获取机型上的对应教程
     */
    private fun getRomCourseType(): CourseType? {

        // Unlike the show methods, this has no fallback branch. A ROM that fails every check
        // yields null, which showRomCourse treats as the signal to log instead of showing a
        // dialog.
        return (when {
            RomUtils.isHuawei() -> {
                CourseType.PERMISSION_FOR_DECORATE_HW
            }
            // Compares the ROM name reported by RomUtils with a decoded string. Because isHuawei()
            // is tested first, a device passing that check never gets the HONOR type.
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> {
                CourseType.PERMISSION_FOR_DECORATE_HONOR
            }
            RomUtils.isOppo() -> {
                CourseType.PERMISSION_FOR_DECORATE_OPPO
            }
            RomUtils.isVivo() -> {
                CourseType.PERMISSION_FOR_DECORATE_VIVO
            }
            RomUtils.isXiaomi() -> {
                CourseType.PERMISSION_FOR_DECORATE_XM
            }
            else -> {
                null
            }
        })
    }


    /**
     * 新版桌面所有机型
     */
    fun showNewWidget(context: Context, isPermission: Boolean = false) {
        // The first true check decides. For example, a device where isHuawei() is false and
        // isOppo() is true gets NEW_WIDGET_FOR_OPPO, even if later checks would also pass.
        val type = (when {
            RomUtils.isHuawei() -> {
                CourseType.NEW_WIDGET_FOR_HW
            }
            RomUtils.isOppo() -> {
                CourseType.NEW_WIDGET_FOR_OPPO
            }
            RomUtils.isVivo() -> {
                CourseType.NEW_WIDGET_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {
                CourseType.NEW_WIDGET_FOR_XM
            }
            else -> {
                // Any ROM not matched above reuses the HW tutorial rather than showing nothing.
                CourseType.NEW_WIDGET_FOR_HW
            }
        })
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 本地桌面
     */
    fun showWidget(context: Context, isPermission: Boolean = false) {
        // There are only two outcomes: the VIVO variant when isVivo() is true, otherwise the
        // generic WIDGET type.
        val type = if (RomUtils.isVivo()) CourseType.WIDGET_FOR_VIVO else CourseType.WIDGET
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 新版蓝牙所有机型
     */
    fun showNewBluetooth(context: Context, isPermission: Boolean = false) {
        val type = (when {
            RomUtils.isHuawei() -> {
                CourseType.NEW_BLUETOOTH_FOR_HW
            }
            RomUtils.isOppo() -> {
                CourseType.NEW_BLUETOOTH_FOR_OPPO
            }
            RomUtils.isVivo() -> {
                CourseType.NEW_BLUETOOTH_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {
                CourseType.NEW_BLUETOOTH_FOR_XM
            }
            else -> {
                // Same fallback as showNewWidget: unmatched ROMs get the HW variant.
                CourseType.NEW_BLUETOOTH_FOR_HW
            }
        })
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 所有机型主题教程
     */
    fun showTheme(context: Context, isPermission: Boolean = false) {
        val type = CourseType.THEME
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 按机型展示无障碍教程
     */
    fun showAccessible(context: Context, isPermission: Boolean = false) {
        val type = (when {
            RomUtils.isHuawei() -> {
                CourseType.ACCESSIBLE_FOR_HW
            }
            // Unlike showNewWidget, this chain has an extra ROM-name branch with its own HONOR
            // type. It sits after the isHuawei() check, so the HW type still takes precedence.
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> {
                CourseType.ACCESSIBLE_FOR_HONOR
            }
            RomUtils.isOppo() -> {
                CourseType.ACCESSIBLE_FOR_OPPO
            }
            RomUtils.isVivo() -> {
                CourseType.ACCESSIBLE_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {
                CourseType.ACCESSIBLE_FOR_XM
            }
            else -> {
                CourseType.ACCESSIBLE_FOR_HW
            }
        })
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 所有机型自定义图标
     */
    fun showCustomIcon(context: Context, isPermission: Boolean = false) {
        val type = CourseType.CUSTOM_ICON
        showCourseDialog(context, type, isPermission)
    }

    /**
     * 所有机型多课表设置教程
     */
    fun showMulticlassWallpaper(context: Context, isPermission: Boolean = false) {
        showCourseDialog(context, CourseType.MULTICLASS_WALLPAPER, isPermission)
    }


    /**
     * 按机型展示装扮权限教程，无对应机型时只记录日志
     */
    fun showRomCourse(context: Context, isPermission: Boolean = false) {
        // A null type means the ROM matched none of getRomCourseType's checks, so only a log line
        // is written.
        val type = getRomCourseType()

        if (null == type) {
            Tag.info(StringDecoder.decode(""))
        } else {
            // The log message is a decoded prefix followed by the type's url, written before the
            // dialog opens.
            Tag.info(StringDecoder.decode("") + type.url)
            showCourseDialog(context, type, isPermission)
        }
    }


    /**
     * 推送小组件教程
     */
    fun showPushWidget(context: Context, isPermission: Boolean = false) {
        // Any ROM other than one passing isVivo() gets the XM variant, with no further checks.
        val type = if (RomUtils.isVivo()) CourseType.PUSH_WIDGET_FOR_VIVO else CourseType.PUSH_WIDGET_FOR_XM
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 新版超级小组件教程
     */
    fun showNewSuperWidget(context: Context, isPermission: Boolean = false) {
        val type = (when {
            RomUtils.isHuawei() -> {
                CourseType.NEW_SUPER_WIDGET_FOR_HW
            }
            RomUtils.isOppo() -> {
                CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            }
            RomUtils.isVivo() -> {
                CourseType.NEW_SUPER_WIDGET_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {
                CourseType.NEW_SUPER_WIDGET_FOR_XM
            }
            else -> {
                CourseType.NEW_SUPER_WIDGET_FOR_HW
            }
        })
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 所有机型文字锁
     */
    fun showTextLock(context: Context, isPermission: Boolean = false) {
        val type = CourseType.TEXT_LOCK
        showCourseDialog(context, type, isPermission)
    }


    /**
     * 综合教程
     */
    fun showAssorted(context: Context, isPermission: Boolean = false) {
        showCourseDialog(context, CourseType.ASSORTED, isPermission)
    }


    /**
     * 所有机型，悬浮窗
     */
    fun showFloat(context: Context, isPermission: Boolean = false) {
        val type = (when {
            RomUtils.isHuawei() -> {
                CourseType.FLOAT_FOR_HW
            }
            // Same five-branch order as showAccessible, with FLOAT_FOR_HW as the fallback for
            // unmatched ROMs.
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> {
                CourseType.FLOAT_FOR_HONOR
            }
            RomUtils.isOppo() -> {
                CourseType.FLOAT_FOR_OPPO
            }
            RomUtils.isVivo() -> {
                CourseType.FLOAT_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {
                CourseType.FLOAT_FOR_XM
            }
            else -> {
                CourseType.FLOAT_FOR_HW
            }
        })
        showCourseDialog(context, type, isPermission)
    }

}

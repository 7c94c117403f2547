/*
 * Adjusts an Activity window's status bar: color, light or dark icons, translucency and top
 * padding, branching by SDK level. The transparent and color setters try reflection-based light
 * mode first and fall back in order, each later step running only when earlier ones return false.
 * Reflection failures are caught and reported as false. Also holds dp-to-pixel conversion and an
 * opaque color-darkening helper.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat

object StatusBarUtil {
    /**
     * Reads a static int mask and the window attributes' instance flags by decoded field names,
     * ORs the mask in when on is true or clears it otherwise (flags 0b0101, mask 0b0010 gives
     * 0b0111 or 0b0101), then reassigns the attributes so the window applies them. Any exception
     * is printed and yields false.
     */
    fun setWindowFlag(activity: Activity, on: Boolean): Boolean {
        try {
            val winParams = activity.window.attributes
            val bitsField = WindowManager.LayoutParams::class.java
                .getDeclaredField(StringDecoder.decode(""))
            val flagsField = WindowManager.LayoutParams::class.java
                .getDeclaredField(StringDecoder.decode(""))
            bitsField.isAccessible = true
            flagsField.isAccessible = true
            val bits = bitsField.getInt(null)
            val flags = flagsField.getInt(winParams)
            val newFlag = if (on) flags or bits else flags and bits.inv()
            flagsField.setInt(winParams, newFlag)
            activity.window.attributes = winParams
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 状态栏颜色值
     */
    fun setStatusBarColorCompat(activity: Activity, color: Int) {
        // Lollipop and newer delegate to LollipopStatusBar, KitKat to KitKatStatusBar; below
        // KitKat nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setStatusBarColor(activity, color)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setStatusBarColor(activity, color)
        }
    }

    /**
     * dp转px
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        // applyDimension scales by display density and toInt truncates, so 10 dp at density 2.75
        // gives 27.5 and returns 27.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()
    }

    fun setTransparentStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val changeSuccess =
                setLightStatusBarByReflection(activity, true)
            // The || short-circuits, so setWindowFlag runs only when reflection returned false;
            // when both fail, only API 23 and newer get a transparent background with light icons
            // and fullscreen layout.
            if (changeSuccess || StatusBarUtil.setWindowFlag(activity, true)) {
                setLightStatusBar(activity)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.window.setBackgroundDrawableResource(android.R.color.transparent)
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    setLightStatusBar(activity)
                }
            }
        }
    }

    /**
     * 设置状态栏深色浅色切换
     */
    @JvmOverloads
    fun setLightStatusBar(activity: Activity, darkMode: Boolean = false) {
        // darkMode defaults to false and is passed on only on the Lollipop path; the KitKat path
        // ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setLightStatusBar(activity, darkMode)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setLightStatusBar(activity)
        }
    }

    fun setStatusBarColor2(activity: Activity, statusColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val ok = setLightStatusBarByReflection(activity, true)
            // Same fallback order as setTransparentStatusBar, with StatusBarHelper as the second
            // attempt.
            if (ok || StatusBarHelper.setLightStatusBar(activity, true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.window.statusBarColor = statusColor
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    StatusBarUtil.setStatusBarColorCompat(activity, statusColor)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.window.setBackgroundDrawableResource(android.R.color.transparent)
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    activity.window.statusBarColor = statusColor
                    // Making the first content child fit system windows and requesting insets
                    // keeps the layout out from under the fullscreen status bar; a missing child
                    // is skipped.
                    val contentView = activity.window.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
                    val rootView = contentView.getChildAt(0)
                    if (rootView != null) {
                        rootView.fitsSystemWindows = true
                        ViewCompat.requestApplyInsets(rootView)
                    }
                }
            }
        }
    }

    /**
     * 通过反射设置状态栏深色浅色切换
     */
    fun setLightStatusBarByReflection(activity: Activity, darkMode: Boolean): Boolean {
        try {
            // If this class lookup throws, the window is untouched; any later failure returns
            // false after the flags and light-icon visibility below are already applied.
            val flagsClass = Class.forName(StringDecoder.decode(""))
            val window = activity.window
            // 开启沉浸式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val clazz = activity.window.javaClass
            val modeFlag = flagsClass.getField(StringDecoder.decode("")).getInt(flagsClass)
            val flagSetter = clazz.getMethod(StringDecoder.decode(""), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // The method receives value and mask: darkMode sets the read bit, otherwise 0 clears
            // it under the same mask.
            flagSetter.invoke(activity.window, if (darkMode) modeFlag else 0, modeFlag)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun setStatusBarPadding(activity: Activity, color: Int) {
        val contentView = activity.window.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
        // The argument named color becomes the top padding in pixels, with other sides zero.
        contentView.setPadding(0, color, 0, 0)
    }

    // 根据透明度将颜色的比率降低
    // 计算结果 = 原色 * (1 - alpha / 255)，即与黑色混合，结果不透明
    fun blendColor(color: Int, alpha: Int): Int {
        // Red comes from the low byte and blue from bits 16 to 23, written back in place with
        // alpha forced to 0xFF; +0.5 rounds. E.g. 0xFF808080 with alpha 128 scales each 128 by
        // about 0.498 to 64, giving 0xFF404040.
        val a = 1 - alpha / 255f
        val r = color and 0xff shr 0
        val g = color shr 8 and 0xff
        val b = color shr 16 and 0xff
        val nr = (r * a + 0.5).toInt()
        var ng = (g * a + 0.5).toInt()
        var nb = (b * a + 0.5).toInt()
        ng = ng shl 8
        nb = nb shl 16
        return -0x1000000 or nb or ng or nr
    }

    @JvmOverloads
    fun resetStatusBar(mActivity: Activity) {
        // Restores light status bar mode with the default darkMode false.
        setLightStatusBar(mActivity)
    }
}

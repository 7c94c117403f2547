/*
 * Switches the status bar's light appearance through reflection. On KitKat and above,
 * setLightStatusBar looks up an Activity method and a LayoutParams field by name, caches both in
 * the object's shared fields, and invokes the method with the enable flag. The private helpers
 * form a window-based path: below Marshmallow, a named LayoutParams bit is set or cleared in an
 * extra-flags field, and from Marshmallow on, the extra flags and system UI visibility are
 * written. Caught reflection failures are logged rather than rethrown.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import java.lang.reflect.Field
import java.lang.reflect.Method

@Suppress("SpellCheckingInspection")
object StatusBarHelper {
    private var extraFlagsField: Field? = null
    private var lightStatusMethod: Method? = null

    /**
     * Returns true only when the reflected method was invoked without throwing; below KitKat, or
     * when either lookup fails, it returns false. Both lookups repeat on every call and overwrite
     * the cached members.
     */
    fun setLightStatusBar(activity: Activity, enable: Boolean): Boolean {
        var changed = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                lightStatusMethod = Activity::class.java.getMethod(StringDecoder.decode(""), Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
                return false
            }

            try {
                extraFlagsField =
                    WindowManager.LayoutParams::class.java.getField(StringDecoder.decode(""))
            } catch (e: NoSuchFieldException) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
                return false
            }

            if (lightStatusMethod != null) {
                try {
                    lightStatusMethod!!.invoke(activity, enable)
                    changed = true
                } catch (e: Exception) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            } else {
                // 如果为空，就使用原生和自定义的
                val window = activity.window
                changed = setDarkStatusBar(window, enable)
            }
            return changed
        }
        return false
    }

    private fun setDarkStatusBar(window: Window, enable: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val attrs = window.attributes

            return setFlagByReflection(
                attrs,
                StringDecoder.decode(""),
                enable
            )
        }
        val decorView = window.decorView
        applyExtraFlags(window, NO_FLAGS)
        return setSystemUiFlag(decorView, enable)
    }

    /**
     * Writes only when the current value differs, then reassigns window.attributes so the window
     * picks up the changed params; does nothing if extraFlagsField was never found.
     */
    private fun applyExtraFlags(window: Window, flags: Int) {
        val attrs = window.attributes

        if (extraFlagsField != null) {
            try {
                if (extraFlagsField!!.getInt(attrs) != flags) {
                    extraFlagsField!!.set(attrs, flags)
                    window.attributes = attrs
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets or clears the NO_FLAGS bits in systemUiVisibility, writing only on change, and returns
     * true whether or not anything changed.
     */
    private fun setSystemUiFlag(decor: View, enable: Boolean): Boolean {
        val flags = decor.systemUiVisibility
        val newFlags: Int = if (enable) {
            flags or NO_FLAGS
        } else {
            flags and NO_FLAGS.inv()
        }

        if (newFlags != flags) {
            decor.systemUiVisibility = newFlags
        }

        return true
    }

    /**
     * Reads the named field's int as a bit mask, then ORs it into or clears it from the
     * extra-flags field; for example, mask 0x10 with extra flags 0x01 and enable gives 0x11.
     * Returns true only when the value changed, and any exception gives false.
     */
    private fun setFlagByReflection(
        attrs: WindowManager.LayoutParams,
        flagName: String,
        enable: Boolean
    ): Boolean {
        try {
            val flag = attrs.javaClass.getDeclaredField(flagName)
            flag.isAccessible = true
            val value = flag.getInt(attrs)

            val extraFlagField: Field = attrs.javaClass.getDeclaredField(StringDecoder.decode(""))
            extraFlagField.isAccessible = true
            val extraFlags = extraFlagField.getInt(attrs)

            val newExtraFlags = if (enable) extraFlags or value else extraFlags and value.inv()
            if (extraFlags != newExtraFlags) {
                extraFlagField.setInt(attrs, newExtraFlags)
                return true
            }
        } catch (e: Exception) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        return false
    }

    private const val NO_FLAGS = 0
}

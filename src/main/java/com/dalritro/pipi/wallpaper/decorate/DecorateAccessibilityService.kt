/*
 * Follows the package of the active window on each accessibility event and passes it to three
 * managers only when it differs from the last package seen. A missing window or an empty package
 * name makes the event be ignored. lastPackage is the only state. The lifecycle callbacks only
 * write log lines.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.accessibilityservice.AccessibilityService
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.lock.TextLockManager

import unnamed.DecorateManager
import unnamed.StringUtils2

class DecorateAccessibilityService : AccessibilityService() {

    /**
     * Starts empty, so the first non-empty package always gets past the repeat check.
     */
    private var lastPackage = ""

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        var pkg = ""
        try {
            // If rootInActiveWindow is null, the exception is caught and pkg stays empty, so the
            // event is skipped.
            pkg = rootInActiveWindow.packageName.toString()
        } catch (e: Exception) {

        }
        try {
            if (TextUtils.isEmpty(pkg)) {
                return
            }
            // Only notify the managers when the foreground package changes
            if (lastPackage == pkg) return
            // Set before the managers run, so a manager that throws still won't be called again
            // for the same package. For events from A, A, B, the managers are called once for A
            // and then once for B.
            lastPackage = pkg
            Tag.log(StringUtils2.decode("") + pkg)
            // The managers run in this order. If one throws, the later ones are skipped for this
            // package and the exception message is logged.
            DecorateManager.onPreferenceChanged(pkg!!)
            TextLockManager.handlePackageChanged(pkg!!)
            DesktopIslandManager.handleTargetPackage(pkg!!)
        } catch (e: Exception) {
            Tag.log(
                StringUtils2.decode("") + e.message
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Tag.log(StringUtils2.decode(""))
    }

    /**
     * Only logs. lastPackage is not reset, so the next event repeats the comparison against the
     * package seen before the interruption.
     */
    override fun onInterrupt() {
        Tag.log(StringUtils2.decode(""))
    }

    override fun onServiceConnected() {
        Tag.log(StringUtils2.decode(""))
    }

}

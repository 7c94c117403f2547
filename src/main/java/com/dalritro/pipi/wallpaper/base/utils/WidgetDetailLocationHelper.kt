/*
 * Gets the device location for a caller. It first acquires a runtime permission through
 * PermissionUtils, then fetches with LocationFetcher, and hands a LocationBean to the success
 * consumer or code 400 to the error consumer. A PermissionHintDialog is shown while the request
 * runs and is dismissed on grant, on denial, or when the rationale appears. If the rationale
 * dialog sends the user to app settings, the callbacks are parked in fields. The ON_RESUME
 * observer registered in init then retries once the permission has been granted.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.app.Activity
import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.AreaLocationRationaleDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.LocationFetcher
import unnamed.StringDecoder
import unnamed.DialogFactory
import unnamed.ValueCallback

class WidgetDetailLocationHelper(private val context: Context) {
    /**
     * Callbacks parked by the settings route of the rationale dialog; onResume replays them and
     * then clears both.
     */
    private var successCallback: Consumer<LocationBean>? = null
    private var errorCallback: Consumer<Int>? = null
    /**
     * True from the moment the user picks settings until a resume finds the permission granted.
     */
    private var awaitingPermission = false
    /**
     * Set only after a successful fetch; from then on requestLocation returns at once on this
     * instance.
     */
    private var requesting = false

    init {
        // The observer is registered only for FragmentActivity contexts, so with any other context
        // nothing resumes a settings round-trip.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // Both conditions are needed: coming back from settings without granting
                    // leaves the flag set, so a later resume can still retry.
                    if (awaitingPermission && PermissionUtils.isGranted(StringDecoder.decode(""))) {
                        awaitingPermission = false
                        // If either parked callback is null, onResume ends here, with
                        // awaitingPermission already cleared so no further retry happens.
                        requestLocation(
                            successCallback ?: return,
                            errorCallback ?: return
                        )

                        // Clearing after the call is harmless because requestLocation has captured
                        // the callbacks as its own parameters.
                        successCallback = null
                        errorCallback = null
                    }
                }
            })
        }
    }

    fun requestLocation(successCallback: Consumer<LocationBean>, errorCallback: Consumer<Int>) {
        if (requesting)
            return

        // The hint is raised before the request so it stays visible while the system prompt or the
        // rationale is pending.
        PermissionHintDialog.show(context, StringDecoder.decode(""))


        PermissionUtils.permission(StringDecoder.decode(""))
            .rationale { activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest ->
            showLocationRationale(this, successCallback, errorCallback, activity, shouldRequest)
        }.callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                PermissionHintDialog.dismiss()
                val locationFetcher = LocationFetcher(context)
                locationFetcher.requestLocation { result ->
                    val locationBean = result.getOrNull()
                    // A failed Result gives null here, so the caller gets the same 400 for fetch
                    // errors as for denial.
                    if (locationBean == null) {
                        errorCallback.accept(400)
                    } else {
                        requesting = true
                        successCallback.accept(locationBean)
                    }
                }
            }

            // Denial arrives here without any rationale step, and it is reported with the same
            // code as a failed fetch.
            override fun onDenied() {
                PermissionHintDialog.dismiss()
                errorCallback.accept(400)
            }
        })
            .request()

    }

    companion object {
        /**
         * Runs when PermissionUtils asks for a rationale; the user's choice decides between
         * abandoning the request and a settings round-trip.
         */
        private fun showLocationRationale(
            helper: WidgetDetailLocationHelper,
            successCallback: Consumer<LocationBean>,
            errorCallback: Consumer<Int>,
            activity: UtilsTransActivity,
            shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
        ) {
            PermissionHintDialog.dismiss()

            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(
                    AreaLocationRationaleDialog(
                        helper.context,
                        object : ValueCallback<Int> {
                            override fun call(selection: Int) {
                                // again(false) is passed for every selection, so PermissionUtils
                                // does not re-prompt; any continuation goes through settings and
                                // onResume.
                                shouldRequest.again(false)
                                // 1: the user goes to the settings; the request resumes in onResume
                                if (selection == 1) {
                                    PermissionHelper.openAppSettings(
                                    helper.context as Activity,
                                    200
                                    )
                                    // These three fields are what the ON_RESUME observer reads to
                                    // retry with the caller's original callbacks.
                                    helper.awaitingPermission = true
                                    helper.successCallback = successCallback
                                    helper.errorCallback = errorCallback
                                } else {
                                    // Any selection other than 1 ends the request with the error
                                    // code.
                                    errorCallback.accept(400)
                                }
                            }
                        }
                    )
                ).show()

        }
    }
}

/*
 * Bottom sheet for choosing gender, which marks the boy or girl image as preselected when gender
 * is 1 or 2. Tapping an image marks it, stores 1 or 2 in selectedGender and at once sends
 * updateGender through EventReporter4, with this dialog as callback; there is no separate confirm
 * step. Success calls AppUserManager.requestDeviceInfo, reports a string to the listener and
 * dismisses. Failure or close reports null. onDismiss picks its toast from whatever selectedGender
 * holds at that moment.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import kotlinx.android.synthetic.main.dialog_gender.view.*
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AppUserManager
import unnamed.EventReporter4
import unnamed.GenderResultListener
import unnamed.SensorsTracker
import unnamed.StringDecoder

class GenderDialog(
    context: Context,
    gender:Int = 0,
    listener: GenderResultListener? = null
): BaseBottomPopupView(context), ApiCallbacks.JsonCallback{

    var mContext: Context = context
    var gender:Int = gender
    val listener:GenderResultListener? = listener

    /**
     * 0 means nothing chosen, 1 and 2 are the two images, and 3 is set when the request fails. The
     * preselected gender is not copied here, so it still counts as 0.
     */
    private var selectedGender:Int = 0

    override fun onCreate() {
        super.onCreate()
        // Writes false under a decoded preference key each time the dialog is created.
        SPUtils.getInstance().put(StringDecoder.decode(""), false)
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            ))
        when(gender) {
            1 -> { //预选男性
                boysImge.setImageResource(R.mipmap.bg_boy_checked)
            }
            2 -> { // 预选女性
                girlImge.setImageResource(R.mipmap.bg_girl_checked)
            }
        }
        boysImge.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                ))
            // Resets the other image before marking this one, so only one image appears checked.
            girlImge.setImageResource(R.mipmap.bg_girl_unselected)
            boysImge.setImageResource(R.mipmap.bg_boy_checked)
            selectedGender = 1
            submitGender()
        }

        girlImge.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                ))
            boysImge.setImageResource(R.mipmap.bg_boy_unselected)
            girlImge.setImageResource(R.mipmap.bg_girl_checked)
            selectedGender = 2
            submitGender()
        }

        // Close shows its own toast, then dismiss triggers onDismiss, which always shows another
        // toast based on selectedGender.
        close.setOnClickListener {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            listener?.onResult(null)
            dismiss()
        }
    }

    /**
     * Sends the current selectedGender, so it must be set before the call. Each tap sends its own
     * request, and each request ends in a success or failure callback that dismisses.
     */
    fun submitGender() {
        val data = JSONObject()
        data.put(StringDecoder.decode(""), selectedGender)
        EventReporter4().updateGender(data, this)
    }

    override fun onFailure(data: JSONObject?) {
        // 3 makes onDismiss choose its failure toast branch.
        selectedGender = 3
        listener?.onResult(null)
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ))
        when (selectedGender) {
            1 -> {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
            2 -> {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
            3 -> {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSuccess(data: JSONObject?) {
        AppUserManager.requestDeviceInfo()
        // Any value other than 1 falls to the else branch, so 2 reports the second string.
        if (selectedGender == 1) {
            listener?.onResult(StringDecoder.decode(""))
        } else {
            listener?.onResult(StringDecoder.decode(""))
        }
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender
    }
}

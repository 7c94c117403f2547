/*
 * Shows a tappable city-and-district label for a widget's custom-area weather and keeps it in line
 * with the device location. setWeather either starts a location request or reuses the cached fix.
 * Both paths end in syncLocation, which chooses between the fix and the weather's stored location
 * and passes the result to updateLocation. A tap inside an Activity opens a selection dialog whose
 * choice also goes through updateLocation, with notify set to true. updateLocation writes into the
 * shared weather config, refreshes the label and informs the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.CustomAreaSelectDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

class CustomAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    var listener: LocationListener? = null
    /**
     * Last successful fix; once it is set, later setWeather calls reuse it instead of requesting
     * again.
     */
    private var location: LocationBean? = null
    private var weather: EditConfig.CustomAreaWeather? = null
    /**
     * Built lazily, on the first tap or first fix; a pick made here is the only path that calls
     * the listener with notify true.
     */
    private val selectDialog: CustomAreaSelectDialog by lazy {
        CustomAreaSelectDialog(context, object : CustomAreaSelectDialog.AreaSelectListener {
            override fun onAreaSelected(bean: LocationBean) {
                updateLocation(bean, true)
            }
        })
    }
    private val widgetDetailLocationHelper: WidgetDetailLocationHelper by lazy { WidgetDetailLocationHelper(context) }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_area, this)
        setOnClickListener {
            // Taps are ignored when the context is not an Activity, because the dialog builder
            // needs one.
            if (context is Activity) {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        WidgetDetailAct.unlockInfo?.unlockWayValue ?: "",
                        // 页面名称
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                        WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
                    )
                )
                // 展示选择窗口
                showSelectPopup(context)
            }
        }
    }

    private fun showSelectPopup(activity: Activity) {
        // With isDestroyOnDismiss false, the same lazy dialog and the current location it holds
        // are reused on every open.
        DialogFactory.Builder(activity).hasShadowBg(false)
            .dismissOnBackPressed(false).dismissOnTouchOutside(false).setAutoOpenSoftInput(false).isDestroyOnDismiss(false).asCustom(selectDialog).show()
    }

    /**
     * 设置天气信息
     */
    fun setWeather(weather: EditConfig.CustomAreaWeather) {
        this.weather = weather
        if (location == null) {
            // 未定位，先尝试定位
            requestLocation()
        } else {
            // 将天气地址与定位地址对比，对齐参数
            syncLocation(location)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // GONE drops the weather config, so later location results stop changing it; INVISIBLE
        // keeps it.
        if (visibility == View.GONE) {
            weather = null
        }
    }

    private fun updateLocation(bean: LocationBean, notify: Boolean = false) {
        // This changes the caller's weather object itself; it is skipped before setWeather or
        // after GONE.
        weather?.locationBean = bean
        (findCachedView<TextView>(R.id.tvName) as TextView).text = bean.cityAndDistrict().toString()
        listener?.onLocationSelected(bean, notify)
    }

    interface LocationListener {
        fun onLocationSelected(bean: LocationBean, notify: Boolean)
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun <T : View> findCachedView(resId: Int): T? {
        // A cache hit returns at once. Only non-null lookups are stored, so a missing id is
        // searched again on each call, and the cast is unchecked.
        return viewCache[resId] as T? ?: run {
            findViewById<T>(resId)?.also {
                viewCache[resId] = it
            }
        }
    }

    fun clearViewCache() = viewCache.clear()

    private fun requestLocation() {
        widgetDetailLocationHelper.requestLocation({
            location = it
            syncLocation(it)
        }, {
            // On failure the fix stays null, so the next setWeather requests a location again.
            syncLocation(null)
        })
    }

    private fun syncLocation(bean: LocationBean?) {
        // Without a fix, the label shows the weather's saved location, if it has one.
        if (bean == null) {
            weather?.locationBean?.let {
                updateLocation(it)
            }
        } else {
            // 更新弹出框内容
            selectDialog.setCurrentLocation(bean)
            weather?.locationBean?.let {
                // If the stored location has source 0 and the fix is in another city, the label
                // switches to the fix; any other source keeps the stored location, and nothing
                // happens when there is no stored location.
                if (it.source == 0) {
                    // 更新到定位地址
                    updateLocation(bean)
                } else {
                    // 保留天气已有的地址
                    updateLocation(it)
                }
            }
        }
    }
}

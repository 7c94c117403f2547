/*
 * Runs a floating "island" overlay: it stores its settings and pet unlocks through SPUtils, builds
 * the float and background views, and keeps them in step with the clock, the battery and
 * broadcasts. attachActivity turns the island on first, while attachApplication goes on only when
 * it is already enabled. Both reach initIsland, which binds DesktopIslandServices, registers a
 * receiver and starts a 10-second timer. The background root is held weakly in rootViewRef and the
 * service binder in binderRef, and every refresh quietly does nothing while either is gone.
 * currentType, charging and dateVisible are shared state, written by the receiver and read when
 * deciding which layout to show.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.enum_class.DesktopIslandType
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import unnamed.IslandPetMapper
import unnamed.StringUtils

object DesktopIslandManager {
    /**
     * Set only in onServiceConnected, so until binding completes, refreshBinder and
     * notifyBinderRefresh do nothing. Being weak, it yields null once the binder is collected.
     */
    var binderRef: WeakReference<DesktopIslandServices.DesktopIslandBinder>? = null
    /**
     * Points at the view from the latest createFloatBackgroundView call. Each call replaces it, so
     * only the newest background view gets refreshed.
     */
    private var rootViewRef: WeakReference<ViewGroup>? = null
    /**
     * Picks which child layout refreshIslandType shows: CHARGE shows the charge layout, and every
     * other value shows the date layout.
     */
    var currentType = DesktopIslandType.DATE
    /**
     * Set true and false by two receiver branches, and read together with charging before another
     * broadcast removes the views.
     */
    var dateVisible = false
    var charging = false
    var appContextRef: WeakReference<Context>? = null
    /**
     * Replaced by each startTimer call, which cancels the previous timer first, so repeated
     * initIsland calls leave a single running timer.
     */
    var timer: Timer? = null
    /**
     * Kept so that the next registerBatteryReceiver call can unregister it before registering a
     * new one.
     */
    var batteryReceiver: BroadcastReceiver? = null
    /**
     * Keys into the default SPUtils store. Each getter below supplies its own default when its key
     * is absent.
     */
    private val beanKey = StringUtils.decode("")
    private val reservedKey = StringUtils.decode("")
    private val islandEnabledKey = StringUtils.decode("")
    private val chargeTipKey = StringUtils.decode("")
    private val islandHintKey = StringUtils.decode("")
    private val chargeVisibleKey = StringUtils.decode("")
    private val islandScaleKey = StringUtils.decode("")
    private val islandSizeKey = StringUtils.decode("")
    private val islandModeKey = StringUtils.decode("")
    private val selectedPetKey = StringUtils.decode("")
    private val islandOpacityKey=StringUtils.decode("")
    /**
     * Joined with a pet's petId to give one boolean key per pet.
     */
    private val petUnlockPrefix = StringUtils.decode("")
    private val noPetValue = StringUtils.decode("")

    /**
     * The Null pet counts as unlocked without any stored flag. Any other pet stays locked until
     * markPetUnlocked writes its key, e.g. petId "3" reads petUnlockPrefix followed by "3",
     * defaulting to false.
     */
    fun isPetUnlocked(petEnum: IslandPetEnum): Boolean {
        if (petEnum == IslandPetEnum.Null) return true
        return SPUtils.getInstance().getBoolean("$petUnlockPrefix${petEnum.petId}", false)
    }

    fun markPetUnlocked(petEnum: IslandPetEnum) {
        SPUtils.getInstance().put("$petUnlockPrefix${petEnum.petId}", true)
    }

    /**
     * Persists the enabled flag before initializing, so a later attachApplication also
     * initializes. Unlike attachApplication, it does not set appContextRef.
     */
    fun attachActivity(activity: Activity) {
        enableIsland()
        initIsland(activity.application)
    }

    /**
     * Keeps the context even when the island is off, but skips initialization unless the stored
     * flag is true, which defaults to false.
     */
    fun attachApplication(application: Application) {
        appContextRef = WeakReference(application)
        if (!isIslandEnabled()) return
        initIsland(application)

    }

    /**
     * While charge visibility is off, CHARGE is refused: currentType keeps its old value and no
     * view changes.
     */
    fun setIslandType(type: DesktopIslandType) {
        // 充电样式开关关闭时不切换到充电
        if (type == DesktopIslandType.CHARGE && !isChargeVisibleEnabled()) {
            return
        }
        currentType = type
        refreshIslandType()
    }

    /**
     * The island defaults to off until enabled, while charge visibility, the charge tip and the
     * hint below all default to on until disabled.
     */
    fun isIslandEnabled() = SPUtils.getInstance().getBoolean(islandEnabledKey, false)
    fun isChargeVisibleEnabled() = SPUtils.getInstance().getBoolean(chargeVisibleKey, true)


    fun isChargeTipEnabled() = SPUtils.getInstance().getBoolean(chargeTipKey, true)

    fun isIslandHintEnabled() = SPUtils.getInstance().getBoolean(islandHintKey, true)

    /**
     * The bean is stored as one JSON string. getIslandBean parses it back and returns null when
     * nothing, or an empty string, is stored.
     */
    fun saveIslandBean(bean: DesktopIsLandBean) {
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanKey,json)
    }

    fun getIslandBean(): DesktopIsLandBean?{
        val string = SPUtils.getInstance().getString(beanKey)
        if (!TextUtils.isEmpty(string)){
            return GsonUtils.fromJson(string,DesktopIsLandBean::class.java)
        }
        return null
    }

    fun enableChargeVisible() {
        SPUtils.getInstance().put(chargeVisibleKey, true)
    }

    fun disableChargeVisible() {
        SPUtils.getInstance().put(chargeVisibleKey, false)
    }

    fun enableChargeTip() {
        SPUtils.getInstance().put(chargeTipKey, true)
    }

    fun disableChargeTip() {
        SPUtils.getInstance().put(chargeTipKey, false)
    }

    fun enableIslandHint() {
        SPUtils.getInstance().put(islandHintKey, true)
    }

    fun disableIslandHint() {
        SPUtils.getInstance().put(islandHintKey, false)
    }

    fun enableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, true)
    }

    fun disableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, false)
    }

    fun setIslandScale(scale: Float) {
        SPUtils.getInstance().put(islandScaleKey, scale)
    }

    /**
     * Scale, size and opacity default to 0.5f, and mode defaults to 1, when nothing has been
     * saved.
     */
    fun getIslandScale(): Float {
        return SPUtils.getInstance().getFloat(islandScaleKey, 0.5f)
    }

    fun setIslandSize(size: Float) {
        SPUtils.getInstance().put(islandSizeKey, size)
    }

    fun getIslandSize(): Float {
        return SPUtils.getInstance().getFloat(islandSizeKey, 0.5f)
    }

    fun setIslandMode(mode: Int) {
        SPUtils.getInstance().put(islandModeKey, mode)
    }

    fun getIslandMode(): Int {
        return SPUtils.getInstance().getInt(islandModeKey, 1)
    }

    fun setSelectedPet(petId: String) {
        SPUtils.getInstance().put(selectedPetKey, petId)
    }

    fun getSelectedPet(): String {
        return SPUtils.getInstance().getString(selectedPetKey, "")
    }

    fun setIslandOpacity(opacity:Float){
        SPUtils.getInstance().put(islandOpacityKey,opacity)
    }
    fun getIslandOpacity():Float{
        return SPUtils.getInstance().getFloat(islandOpacityKey,0.5f)
    }

    /**
     * Launches the activity in a new task with the currently selected pet id; the clicked view is
     * not used.
     */
    private fun openIslandActivity(context: Context, rootView: View) {
        DesktopIslandMainActivity.launchInNewTask(context, getSelectedPet())
    }

    /**
     * Inflated with no parent, so layout params on the XML root are ignored. This view is not
     * stored in rootViewRef, so the manager never refreshes it; its only wiring is the click on
     * islandType.
     */
    fun createFloatIslandView(context: Context): ViewGroup {
        val layoutRes =
            R.layout.layout_desktop_island_for_float
        val view = LayoutInflater.from(context).inflate(
            layoutRes,
            null
        )
        val rootView = view as ViewGroup
        val islandTypeLayout =
            rootView.findViewById<ViewGroup>(R.id.islandType)
        islandTypeLayout?.setOnClickListener {
            openIslandActivity(context ,it)
        }

        return rootView
    }

    /**
     * rootViewRef must be set before the three refresh calls, since each reads getRootView and
     * would return early otherwise. A saved bean then scales desktopIslandRootView on both axes by
     * bean.scale and moves it to bean.x, bean.y. Without a bean, the layout's own size and
     * position stay.
     */
    fun createFloatBackgroundView(context: Context): ViewGroup {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_desktop_island_for_float_background, null)
        val rootView = inflate as ViewGroup
        rootViewRef = WeakReference(rootView)
        refreshIslandType()
        updatePetView()
        updateDateAndBattery()

        getIslandBean()?.let { bean->
            //缩放并移动
            rootView.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).scaleX = bean.scale
            rootView.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).scaleY = bean.scale
            rootView.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).x = bean.x
            rootView.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).y = bean.y
        }
        Tag.info(StringUtils.decode(""))

        return rootView
    }

    private fun getBinder(): DesktopIslandServices.DesktopIslandBinder? = binderRef?.get()

    private fun getRootView(): ViewGroup? = rootViewRef?.get()

    /**
     * Calling this again rebinds the service, swaps in a fresh receiver and restarts the timer.
     */
    fun initIsland(application: Application) {
        bindIslandService(application)
        registerBatteryReceiver(application)
        startTimer()
    }

    private fun bindIslandService(application: Application) {
        val intent = Intent(application, DesktopIslandServices::class.java)
        // BIND_AUTO_CREATE starts the service if needed. The binder arrives later through
        // serviceConnection, not during this call.
        application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun startTimer() {
        timer?.cancel()
        timer = Timer()
        // The first run is after 10 s, then every 10 s. TimerTask runs off the main thread, so
        // view updates are posted with runOnUiThread. Before the first tick, only
        // createFloatBackgroundView has filled the texts.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUiThread { updateDateAndBattery() }
            }
        }, 10000, 10000)
    }

    private fun registerBatteryReceiver(application: Application) {
        // Dropping the old receiver avoids duplicate deliveries when initIsland runs more than
        // once.
        batteryReceiver?.let { application.unregisterReceiver(it) }
        val filter = IntentFilter().apply {
            addAction(StringUtils.decode(""))
            addAction(StringUtils.decode(""))
            addAction(StringUtils.decode(""))
            addAction(StringUtils.decode(""))
            addAction(StringUtils.decode(""))
            addAction(StringUtils.decode(""))
            addAction(StringUtils.decode(""))
            addAction(StringUtils.decode(""))
        }
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // While the island is disabled, every action is ignored, so charging and
                // dateVisible are not updated either.
                if (!isIslandEnabled()) return
                when (intent?.action) {
                    // This action sets charging and asks the service to show the island.
                    StringUtils.decode("") -> {
                        charging = true
                        Tag.info(StringUtils.decode(""))
                        notifyBinderRefresh()
                    }
                    // This action sets dateVisible and switches to CHARGE unless charging is
                    // already true. setIslandType may still refuse the switch.
                    StringUtils.decode("") -> {
                        dateVisible = true
                        if (!charging) {
                            setIslandType(DesktopIslandType.CHARGE)
                        }
                    }
                    // This action clears dateVisible and always returns to the date layout.
                    StringUtils.decode("") -> {
                        dateVisible = false
                        setIslandType(DesktopIslandType.DATE)
                    }
                    // This action only clears charging; views are left as they are.
                    StringUtils.decode("") -> {
                        charging = false
                        Tag.info(StringUtils.decode(""))
                    }
                    // This action removes the views through the binder only when dateVisible is
                    // set and charging is false.
                    StringUtils.decode("") -> {
                        Tag.info(StringUtils.decode(""))
                        if (dateVisible && !charging) {
                            refreshBinder()
                        }
                    }
                }
            }
        }
        application.registerReceiver(batteryReceiver, filter)
    }

    // 按前台包名决定隐藏或显示灵动岛
    fun handleTargetPackage(targetPackage: String) {
        // Nothing happens while the island is disabled. A package containing any of the four
        // substrings removes the views; any other shows them, except one equal to noPetValue,
        // which changes nothing.
        if (isIslandEnabled()) {
            if (targetPackage.contains(StringUtils.decode(""))
                || targetPackage.contains(StringUtils.decode(""))
                || targetPackage.contains(StringUtils.decode(""))
                ||targetPackage.contains(StringUtils.decode(""))) {
                refreshBinder()
            } else {
                if (targetPackage != noPetValue){
                    notifyBinderRefresh()
                }
            }
        }
    }

    /**
     * Removes the service's views. It is a no-op until a binder is connected.
     */
    fun refreshBinder() {
        getBinder()?.removeViews()

    }

    fun notifyBinderRefresh() {
        getBinder()?.show()
    }

    private fun refreshIslandType() {
        when (currentType) {
            DesktopIslandType.CHARGE -> showChargeIsland()
            else -> showDateIsland()
        }
    }

    /**
     * INVISIBLE keeps the hidden layout's space, so swapping the two layouts does not shift the
     * surrounding views.
     */
    private fun showDateIsland() {
        getRootView()?.findViewById<ViewGroup>(com.sunny.qtbz.R.id.islandTypeDate)?.visibility = View.VISIBLE
        getRootView()?.findViewById<ViewGroup>(com.sunny.qtbz.R.id.islandTypeCharge)?.visibility = View.INVISIBLE
    }

    private fun showChargeIsland() {
        getRootView()?.findViewById<ViewGroup>(com.sunny.qtbz.R.id.islandTypeCharge)?.visibility = View.VISIBLE
        getRootView()?.findViewById<ViewGroup>(com.sunny.qtbz.R.id.islandTypeDate)?.visibility = View.INVISIBLE
    }

    private fun updatePetView() {
        val rootView = getRootView() ?: return
        // The stored pet id is mapped to an enum. The Null pet hides the Lottie view, while any
        // other pet gets its assets folder and file set, then plays.
        val petEnum = IslandPetMapper.fromCode(getSelectedPet())
        if (petEnum == IslandPetEnum.Null) {
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.INVISIBLE
        } else {
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.VISIBLE
            // 设置 Lottie 的图片路径和文件名
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).imageAssetsFolder = petEnum.lottieImageAssets
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).setAnimation(petEnum.lottieFileName)
            // 播放动画
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).playAnimation()
        }
    }

    /**
     * Returns early without a background view. The date is formatted with Locale.CHINA, then the
     * lunar string is appended after a space.
     */
    private fun updateDateAndBattery() {
        val rootView = getRootView() ?: return

        val date = Date()
        var formatter = SimpleDateFormat(StringUtils.decode(""), Locale.CHINA)
        val dateStr = formatter.format(date)

        val lunarInfo = MyAppWidgetHelper.getLunarDateString()
        rootView.findViewById<View>(R.id.islandTypeDate)
            .findViewById<TextView>(R.id.tvDate)
            .text = "$dateStr $lunarInfo"

        val batteryManager = ChargeManager.getAppContext()?.get()
            ?.getSystemService(StringUtils.decode("")) as BatteryManager?
        val level = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 50
        rootView.findViewById<View>(R.id.islandTypeCharge)
            .findViewById<TextView>(R.id.progressText)
            .text = "$level%"
        rootView.findViewById<View>(R.id.islandTypeCharge)
            .findViewById<ProgressBar>(R.id.chargeProgress)
            .progress = level
    }


    /**
     * Connecting stores the binder weakly. Disconnecting only logs and leaves binderRef as it was.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.info(StringUtils.decode(""))
            binderRef = WeakReference(service as DesktopIslandServices.DesktopIslandBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.info(StringUtils.decode(""))
        }
    }

}

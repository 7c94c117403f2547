/*
 * Runs a charging-animation overlay from one singleton that loops a locally stored wallpaper video
 * in a single ExoPlayer and shows it in a floating view. A bound service's binder shows and
 * removes that window, while a broadcast receiver and a 10-second timer drive what the overlay
 * does and displays. init must run first: it keeps the application context and creates the player,
 * which buildFloatView later attaches to the inflated view. startService then binds the service,
 * registers the receiver and starts the timer. The enabled flag, the sound flag, the chosen
 * wallpaper bean and the permission state all persist as preference entries, so they survive a
 * process restart.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import com.google.android.exoplayer2.ExoPlayer
import unnamed.ChargePermissionState
import com.google.android.exoplayer2.MediaItem
import unnamed.RefreshEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.VoiceEvent
import com.google.android.exoplayer2.video.VideoSize

/**
 *  充电动画管理器
 */
object ChargeManager {
    /**
     * Set to true by one receiver branch and cleared by resumePlayback. One other receiver branch
     * shows the overlay only while this is true.
     */
    private var powerConnected = false
    /**
     * Set by one receiver branch just before the window is removed, and cleared by another. While
     * true, the show branches call resume() instead of notifyBeanChanged, so the overlay stays
     * hidden.
     */
    private var paused = false
    /**
     * In-memory copy of the selected wallpaper. applyWallpaper fills it directly, and
     * loadWallpaperBean fills it lazily from preferences.
     */
    private var currentBean: WallPaperBean? = null
    /**
     * The one player instance, created once by initPlayer. It is shared between the float view and
     * applyWallpaperVideo.
     */
    private var player: ExoPlayer? = null
    /**
     * The view that currently renders the player. It is tracked so the previous view can be
     * detached when buildFloatView inflates a new one.
     */
    private var playerView: StyledPlayerView? = null
    /**
     * Held weakly so the singleton does not keep the overlay alive. Once the view is collected,
     * refreshClock returns without doing anything.
     */
    private var floatView: WeakReference<ViewGroup>? = null
    private var timer: java.util.Timer? = null
    private var listener: ChargeListener? = null
    /**
     * Filled in onServiceConnected. getBinder yields null before the connection or after
     * collection, which turns updateFloatWindow and notifyBeanChanged into no-ops.
     */
    private var binderRef: WeakReference<ChargeAnimServices.ChargeBinder>? = null

    /**
     * Preference key for the JSON-encoded ChargePermissionState written by saveSettings.
     */
    private val settingsKey =StringDecoder.decode("")
    /**
     * Preference key for the JSON-encoded WallPaperBean read back by loadWallpaperBean.
     */
    private val beanKey =StringDecoder.decode("")
    private val voiceKey =StringDecoder.decode("")
    private val chargeEnabledKey =StringDecoder.decode("")

    /**
     * The connection only stores the binder. Disconnection just logs, so binderRef keeps its last
     * value until the weak reference is cleared.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringDecoder.decode(""))
            binderRef = WeakReference(service as ChargeAnimServices.ChargeBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(StringDecoder.decode(""))
        }
    }

    /**
     * Idempotent: later calls keep the first player. REPEAT_MODE_ONE loops whichever single media
     * item applyWallpaperVideo sets. The listener below only logs.
     */
    private fun initPlayer(context: Context){
        if (player != null) return
        player =
            ExoPlayer.Builder(context)
                .build()
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.addListener(object : Player.Listener {

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.log(StringDecoder.decode(""))

            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.log(StringDecoder.decode("") +error.errorCodeName)

            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when(playbackState){

                    Player.STATE_BUFFERING->{
                        Tag.log(StringDecoder.decode(""))

                    }
                    Player.STATE_IDLE->{
                        Tag.log(StringDecoder.decode(""))
                    }
                    Player.STATE_READY->{
                        Tag.log(StringDecoder.decode(""))
                    }
                    Player.STATE_ENDED->{
                        Tag.log(StringDecoder.decode(""))
                    }
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                Tag.log(StringDecoder.decode("") + videoSize.width + StringDecoder.decode("") + videoSize.height)


            }
        })

        // Because playWhenReady is set here, playback can start on its own once a media item is
        // later set and buffered.
        player?.playWhenReady = true
        // The starting volume comes from the persisted sound flag, and enableVoice and
        // disableVoice change it afterwards.
        player?.volume = if (isVoiceEnabled()) 1f else 0f
        player?.prepare()

    }

    fun isPowerConnected(): Boolean {
        return powerConnected
    }

    fun setPowerConnected(powerConnected: Boolean) {
        this.powerConnected = powerConnected
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }
    /**
     * Each call re-binds the service, replaces the receiver and restarts the timer. Calling it
     * repeatedly, for example from both init and applyWallpaper, does not stack receivers or
     * timers.
     */
    fun startService(application: Application) {
        bindChargeService(application)
        registerBatteryListener(application)
        startTimer()
    }

    /**
     * 开始计数循环更新时间和充电参数同步到浮窗
     */
    private fun startTimer() {

        // Cancelling the old timer first means repeated startService calls leave only one tick
        // running.
        timer?.cancel()
        timer = java.util.Timer()
        // The task runs on the Timer's own thread, so it hops to the UI thread through the top
        // activity. When no activity exists, that tick is skipped.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                ActivityUtils.getTopActivity()?.runOnUiThread {
                    refreshClock()

                }
            }
        }, (1000 * 10).toLong(), (1000 * 10).toLong())
    }


    fun pausePlayer(){
        player?.pause()
    }

    fun isVoiceEnabled(): Boolean {
        // Defaults to false, so sound stays off until enableVoice is called.
        return SPUtils.getInstance().getBoolean(voiceKey,false)
    }

    fun isChargingEnabled(): Boolean {
        // Defaults to false. While false, the battery receiver ignores every broadcast, and init
        // does not start the service.
        return SPUtils.getInstance().getBoolean(chargeEnabledKey,false)
    }

    fun enableCharging() {
        SPUtils.getInstance().put(chargeEnabledKey, true)
    }

    fun disableCharging() {
        SPUtils.getInstance().put(chargeEnabledKey, false)
    }

    /**
     * When the player does not exist yet, only the flag is persisted, and initPlayer applies it
     * later.
     */
    fun enableVoice() {
        player?.volume = 1f
        SPUtils.getInstance().put(voiceKey, true)
    }

    fun disableVoice() {
        player?.volume = 0f
        SPUtils.getInstance().put(voiceKey, false)
    }

    /**
     * Enables the feature and starts the service pipeline. It then caches the bean and persists it
     * as JSON, so loadWallpaperBean can restore it after a restart.
     */
    fun applyWallpaper(activity: Activity,bean: WallPaperBean){
        enableCharging()
        startService(activity.application)
        currentBean = bean
        SPUtils.getInstance().put(beanKey,GsonUtils.toJson(bean))

    }
    fun saveSettings(state: ChargePermissionState) {
        SPUtils.getInstance().put(settingsKey,GsonUtils.toJson(state))
    }

    /**
     * An empty or missing cache yields a default-constructed ChargePermissionState.
     */
    fun loadSettings(): ChargePermissionState {
        val cache = SPUtils.getInstance().getString(settingsKey)
        if (TextUtils.isEmpty(cache)) return ChargePermissionState()
        return GsonUtils.fromJson(cache, ChargePermissionState::class.java)
    }

    /**
     * Inflates with a null parent, so the caller must attach the returned view. Rebuilding rebinds
     * the shared player to the new view.
     */
    fun buildFloatView(context: Context): ViewGroup {
        val normalView = LayoutInflater.from(context).inflate(R.layout.layout_float_window, null)
        val videoFloatView = normalView as ViewGroup
        SpanUtils.with(videoFloatView.findViewById<TextView>(R.id.tvHint))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))) // 设置文字颜色
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create()

        videoFloatView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { v: View -> onCloseClicked(v) }
        videoFloatView.findViewById<TextView>(R.id.tvHint).setOnClickListener {
                v: View -> openAppSwitch(
            context,
                v
        )
        }
        videoFloatView.findViewById<ImageView>(R.id.imgSet).setOnClickListener {
                v: View -> toggleLayoutVisibility(
            videoFloatView,
                v
        )
        }

        //是否设置静音
        if(isVoiceEnabled()){
            videoFloatView.findViewById<CheckBox>(R.id.cbVoice).isChecked = true
            player?.volume = 1f
        }else{
            videoFloatView.findViewById<CheckBox>(R.id.cbVoice).isChecked = false
            player?.volume = 0f
        }

        videoFloatView.findViewById<CheckBox>(R.id.cbVoice).setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onVoiceToggled(buttonView, isChecked) }

        videoFloatView.findViewById<CheckBox>(R.id.cbSwitch).setOnCheckedChangeListener {
                buttonView: CompoundButton, isChecked: Boolean ->
            onSwitchToggled(buttonView, isChecked)
        }

        videoFloatView.findViewById<TextView>(R.id.tvChange).setOnClickListener {
                v: View -> onChangeClicked(
            context,
                v
        )
        }

        // The player is detached from the previous view so that only the new overlay renders it.
        if (playerView != null) playerView?.setPlayer(null)

        playerView = videoFloatView.findViewById<StyledPlayerView?>(R.id.player)
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView?.useController = false
        playerView?.setPlayer(player)
        // The clock and battery text are refreshed immediately, so they show without waiting for
        // the first 10-second tick.
        floatView = WeakReference(videoFloatView)
        refreshClock()
        return videoFloatView
    }

    fun resume() {
    }

    fun playVideo() {
        player?.play()
    }

    // 关闭充电动画浮窗并暂停播放
    private fun resumePlayback() {
        powerConnected = false
        pausePlayer()

        updateFloatWindow()

        EventBus.getDefault().post(RefreshEvent())
    }

    private fun onCloseClicked(view: View?) {

        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // After tracking, the close button hides the overlay the same way the receiver's close
        // branch does.
        resumePlayback()
    }

    private fun onChangeClicked(context: Context,view: View?) {


        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        // When the app is in the background, the launcher activity is started first. The overlay
        // is closed in both cases.
        if(!AppUtils.isAppForeground()){
            val launchIntent = Intent(context, MyLauncherActivity::class.java)
            // NEW_TASK is required because the context may not be an Activity, for example a
            // service or application context.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launchIntent)
            resumePlayback()
        }else{
            resumePlayback()
        }


    }

    private fun openAppSwitch(context: Context,view: View) {
        val intent = Intent(context, AppSwitchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // The overlay is closed after the switch screen is launched.
        resumePlayback()
    }

    private fun onSwitchToggled(buttonView: CompoundButton, isChecked: Boolean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Turning the switch on only persists the flag. Turning it off persists the flag and
        // closes the overlay at once, after which the receiver's early return ignores further
        // broadcasts.
        if (isChecked) {
            enableCharging()
        } else {
            disableCharging()
            resumePlayback()
        }
    }

    private fun onVoiceToggled(buttonView: CompoundButton, isChecked: Boolean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        if (isChecked){
            enableVoice()
            // VoiceEvent lets other screens sync their own sound controls with this checkbox.
            EventBus.getDefault()
                .post(VoiceEvent(true))
        }

        else{
            disableVoice()
            EventBus.getDefault()
                .post(VoiceEvent(false))
        }
    }

    private fun toggleLayoutVisibility(floatView: ViewGroup, view: View) {
        // Toggles the settings panel between VISIBLE and GONE. Any state other than VISIBLE,
        // including INVISIBLE, becomes VISIBLE.
        val switchView = floatView.findViewById<LinearLayout>(R.id.llSwitchRoot)
        if (switchView.visibility == View.VISIBLE) {
            switchView.visibility = View.GONE
        } else {
            switchView.visibility = View.VISIBLE
        }
    }

    private fun getFloatView(): ViewGroup? {
        return if ((floatView != null)) floatView!!.get() else null
    }


    private fun registerBatteryListener(application: Application) {
        // A previously registered receiver is unregistered first, so repeated startService calls
        // keep exactly one registration.
        batteryReceiver?.let { application.unregisterReceiver(it) }

        // Eight actions are registered. The when below has five branches, and any action matching
        // none of them is ignored.
        val filter = IntentFilter()
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))

        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The feature flag is checked on every broadcast, so disabling charging takes
                // effect without unregistering.
                if (!isChargingEnabled()) return

                val action = intent?.action

                when(action){
                    // Marks the overlay as paused, removes the window and pauses playback. The
                    // next show branch then calls resume() instead of showing.
                    StringDecoder.decode("")->{
                        paused = true
                        Tag.log(StringDecoder.decode(""))
                        updateFloatWindow()
                        pausePlayer()
                    }
                    // Handled exactly like the close button: powerConnected is cleared, playback
                    // pauses and the window is removed.
                    StringDecoder.decode("")->{
                        resumePlayback()
                    }
                    // Acts only while powerConnected is true, and shows the overlay only when it
                    // is not paused.
                    StringDecoder.decode("")->{
                        Tag.log(StringDecoder.decode(""))
                        if (powerConnected) {
                            if (!isPaused()) notifyBeanChanged() else resume()
                        }
                    }
                    // Only clears the paused flag and does not show the window. A later show
                    // branch does that.
                    StringDecoder.decode("")->{
                        paused = false
                        Tag.log(StringDecoder.decode(""))
                    }
                    // Marks power as connected. The overlay is then shown unless the paused flag
                    // is set.
                    StringDecoder.decode("")->{
                        powerConnected = true
                        if (!isPaused()) notifyBeanChanged() else resume()
                    }
                }
            }

        }

        application.registerReceiver(batteryReceiver, filter)
    }

    /**
     * Kept so that registerBatteryListener can unregister the previous instance.
     */
    private var batteryReceiver: BroadcastReceiver? = null

    /**
     * Does nothing when no float view is alive. It formats the current time and date as two
     * separate strings with a fixed Chinese locale.
     */
    private fun refreshClock() {
        //更新当前时间充电动画参数
        val floatWindow = getFloatView() ?: return
        val current = Date()

        val time = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(current)
        val date = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(current)

        // Falls back to a fixed text when appContext is unset, for example before init, or when
        // the service lookup returns null.
        val batteryManager =
            appContext?.get()?.getSystemService(StringDecoder.decode("")) as BatteryManager?
        val batteryLevel: Any =
            if (batteryManager == null) StringDecoder.decode("")
            else batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        (floatWindow.findViewById<View>(R.id.tvTime) as TextView).setText(time)
        (floatWindow.findViewById<View>(R.id.tvDate) as TextView).setText(date)
        (floatWindow.findViewById<View>(R.id.tvChargeNum) as TextView).setText(StringDecoder.decode("") + batteryLevel + "%")
    }

    // 移除充电动画窗口
    fun updateFloatWindow() {
        // Without a connected binder the window cannot be removed, so the call does nothing.
        val binder = getBinder() ?:return
        binder.removeWindow()
    }

    private fun bindChargeService(app: Application) {
        // BIND_AUTO_CREATE creates the service when it is not already running. The binder arrives
        // later, asynchronously, in onServiceConnected.
        app.bindService(
                (Intent(app, ChargeAnimServices::class.java)),
                connection, Context.BIND_AUTO_CREATE
        )
    }



    /**
     * The in-memory bean is preferred, then the preference cache. A JSON parse failure is
     * swallowed and yields null, while a successful parse is cached in memory.
     */
    private fun loadWallpaperBean(): WallPaperBean? {
        //获取当前充电动画参数
        var bean = currentBean
        if ((bean != null)) return bean
        val cache = SPUtils.getInstance().getString(beanKey)
        if (!TextUtils.isEmpty(cache)) {
            try {
                bean = GsonUtils.fromJson(cache,WallPaperBean::class.java)
                currentBean = bean
            } catch (_: Exception) {
            }
        }
        return bean
    }

    fun notifyBeanChanged() {

        // Showing needs both a stored wallpaper and a connected binder. If either is missing,
        // nothing happens.
        if (loadWallpaperBean() == null) return

        val binder = getBinder()
        if(binder !=null)  binder.show()

    }


    fun applyWallpaperVideo(context: Context) {
        // The second loadWallpaperBean call below returns the cached bean that this check just
        // loaded.
        if (loadWallpaperBean() == null) return
        val filePath = WallPaperModuleHelper.getLocalWallpaperPath(context,loadWallpaperBean()!!)

        val videoFile = File(filePath)
        // A missing local file leaves the current media item and playback unchanged. setMediaItem
        // replaces the single item that REPEAT_MODE_ONE loops.
        if (videoFile.exists()) {
            val videoUri = Uri.fromFile(videoFile)
            // 将视频添加到 ExoPlayer
            val mediaItem = MediaItem.fromUri(videoUri)
            player?.setMediaItem(mediaItem)
            // 开始播放
            player?.play()
        }

    }

    fun getTimer(): Timer? {
        return timer
    }

    fun setTimer(timer: Timer?) {
        this.timer = timer
    }

    fun getBatteryReceiver(): BroadcastReceiver? {
        return batteryReceiver
    }

    fun setBatteryReceiver(receiver: BroadcastReceiver?) {
        this.batteryReceiver = receiver
    }

    fun getAppContext(): WeakReference<Context>? {
        return appContext
    }

    fun setAppContext(appContext: WeakReference<Context>?) {
        this.appContext = appContext
    }

    fun getBinderRef(): WeakReference<ChargeAnimServices.ChargeBinder>? {
        return binderRef
    }

    fun setBinderRef(binderRef: WeakReference<ChargeAnimServices.ChargeBinder>?) {
        this.binderRef = binderRef
    }

    fun getListener(): ChargeListener? {
        return listener
    }

    fun setListener(listener: ChargeListener?) {
        this.listener = listener
    }

    /**
     * Callback type stored through setListener.
     */
    abstract class ChargeListener {
        abstract fun onChanged()
    }

    /**
     * Weak reference to the application context set by init. refreshClock reads it to look up
     * BatteryManager.
     */
    private var appContext: WeakReference<Context>?=null
    private fun getBinder(): ChargeAnimServices.ChargeBinder? {
        // Returns null before the service connects, and also once the weak reference has been
        // cleared.
        return if ((binderRef != null)) binderRef!!.get() else null
    }


    /**
     * 保存 Context 弱引用并初始化播放器
     * 已开启充电动画时启动充电服务
     */
    fun init(app: Application) {
        // Creates the player here, so that buildFloatView, enableVoice and applyWallpaperVideo
        // find a player to act on. When charging was enabled in an earlier run, this also restarts
        // the service, the receiver and the timer.
        this.appContext = WeakReference<Context>(app)
        initPlayer(app)

        if(isChargingEnabled()){
            startService(app)
        }
    }


}

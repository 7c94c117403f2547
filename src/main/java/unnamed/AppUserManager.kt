/*
 * Keeps per-device user state in one object, mostly backed by SPUtils preferences: a
 * Gson-serialized DevicesUserInfo, a launch counter, a cache flag and a cached RecordData profile.
 * requestDeviceInfo fetches device info from the server, copies its A/B and VIP fields onto the
 * nested user info, and saves it. It then posts a DeviceVipInfo on EventBus and reports 1 to the
 * callback; the VIP, sex, first-day and A/B queries re-read that saved copy on each call.
 * Channel-dependent names compare AppHelper2.channelFromApk2 with decoded constants. It also
 * overlays or removes a progress view on an activity's decor view and assembles a JSON object of
 * device and channel fields.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.base.AppMode
import com.dalritro.pipi.wallpaper.base.AppStyle
import com.dalritro.pipi.wallpaper.base.MainBodyType
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.DeviceInfo
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.HomeInsertTagBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AppUserManager {

    private val adAllowed = false

    /**
     * Because this key is a var, setCacheFlag and isCacheFlagSet read it at call time, so changing
     * it between the two calls points them at different preference entries.
     */
    var cacheKey: String = StringDecoder.decode("")

    fun setCacheFlag() {
        SPUtils.getInstance().put(cacheKey, true)
    }

    fun isCacheFlagSet(): Boolean {
        return SPUtils.getInstance().getBoolean(cacheKey, false)
    }

    /**
     * Stored as a JSON string under the key that getSavedUserInfo reads back.
     */
    fun saveUserInfo(userInfo: DevicesUserInfo) {
        val str = GsonUtils.toJson(userInfo)
        SPUtils.getInstance().put(StringDecoder.decode(""), str)
    }

    /**
     * Held only in memory, so it starts as false in each new process; setTabSwitched can set or
     * clear it, markTabSwitched only sets it, and isTabSwitched and wasTabSwitched read it.
     */
    private var isSwitch = false
    fun setTabSwitched(isSwitched:Boolean){
        this.isSwitch = isSwitched
    }
    /**
     * Returns null when nothing is stored or the stored string is empty; otherwise it parses a new
     * object on every call, so each query below re-reads preferences rather than sharing one
     * instance.
     */
    fun getSavedUserInfo(): DevicesUserInfo? {

        val str = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (TextUtils.isEmpty(str)) {
            return null
        }
        val bean = GsonUtils.fromJson(str, DevicesUserInfo::class.java)
        return bean
    }

    /**
     * Compared by identity in isIaaMode and isIapMode, which works because each enum constant has
     * a single instance.
     */
    var appMode: AppMode = AppMode.IAA
    fun isIaaMode(): Boolean = appMode === AppMode.IAA


    fun isAdAllowed(): Boolean {
        return adAllowed && (canShowNewUserAd() || isAdReady())
    }

    fun isAdReady(): Boolean {
        if (AppInitializer.isEnabled() && AppHelper2.channelFromApk2 == StringDecoder.decode("")) {
            return true
        }
        return false
    }

    fun canShowNewUserAd(): Boolean {
        if (AppInitializer.isEnabled() && AppHelper2.channelFromApk2 == StringDecoder.decode(""))
        {
            return true
        }
        return false
    }

    fun getSystemTypeName(): String {
        return when (AppHelper2.channelFromApk2) {
            // The first branch whose decoded channel equals channelFromApk2 wins; any other
            // channel falls to the else name.
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    fun getThemeName(): String {
        return when (AppHelper2.channelFromApk2) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    /**
     * False when no info is saved or firstDay is null.
     */
    fun isFirstDay(): Boolean {
        val infoBean = getSavedUserInfo()
        return infoBean?.firstDay?:false
    }

    fun isFeatureDisabled(): Boolean = false

    fun getLoginTypeName(): String {
        return when (AppHelper2.channelFromApk2) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    /**
     * For example, a saved firstDay of true gives 1, and no saved info gives 0.
     */
    fun getFirstDayFlag():Int{
        return if (isFirstDay()) 1 else 0

    }

    fun getSex(): Int {
        val infoBean = getSavedUserInfo()
        // Gives 0 when no user info is saved or sex is null.
        return infoBean?.sex ?: 0
    }

    fun getLaunchCount():Int{
        return SPUtils.getInstance().getInt(StringDecoder.decode(""),0)
    }
    fun recordLaunch() {
        // Read, add one, log, then write back under the same key: a stored 2 becomes 3, and a
        // missing value becomes 1.
        val newTimes = SPUtils.getInstance().getInt(StringDecoder.decode(""),0)+1
        Tag.info(StringDecoder.decode("") + newTimes)
        SPUtils.getInstance().put(StringDecoder.decode(""),newTimes)
    }

    fun isEnabledFlag():Boolean {
        return AppInitializer.isEnabled()
    }
    fun hasAnyVip(): Boolean {
        // Short-circuits in the order type 1, type 3, type 2, each a separate preference read and
        // parse.
        return hasVipOne() || hasVipThree() || hasVipTwo()
    }

    fun requestDeviceInfo(resultCallback: ResultCallback?=null) {
        EventReporter4().requestWithCallback(object : ApiCallbacks.JsonCallback {

            override fun onSuccess(data: JSONObject?) {
                // Parses the JSON string held under a decoded key of the response; with null data,
                // deviceInfo stays null and nothing is saved or posted.
                val deviceInfo = (data?.let {
                    GsonUtils.fromJson<DeviceInfo>(
                        /* json = */ it.optString(StringDecoder.decode("SVZBWA==")),
                        /* type = */ DeviceInfo::class.java
                    )
                })
                // The server values are copied onto userInfo before saveUserInfo, so the persisted
                // copy carries them for isQqWxSkinEnabled and shouldPopAdOnHomeList. Missing
                // values default to "" for vipDoc, 1 for qqWxSkinAB, and 0 for the other fields.
                val userInfo = deviceInfo?.userInfo?.also {
                    it.vipDoc = deviceInfo?.vipDoc ?: ""
                    it.popVipWindows = deviceInfo?.popVipWindows ?: 0
                    it.qqWxSkinAB = deviceInfo?.qqWxSkinAB ?: 1
                    it.firstStartAdPositionAB = deviceInfo?.firstStartAdPositionAB ?: 0
                    it.isPopAdForSlideHomeList = deviceInfo?.isPopAdForSlideHomeList ?: 0
                    TaskAbManager.setTaskAb(deviceInfo?.taskAB)
                    AppUserManager.saveUserInfo(it)
                }
                // Runs only when user info was present, so a response without it triggers neither
                // 1 nor 0 on the callback. The post comes after the save, so subscribers that call
                // getSavedUserInfo see the new data.
                userInfo?.also {
                    val deviceVipInfo = DeviceVipInfo()

                    deviceVipInfo.deviceUserInfo = it
                    deviceVipInfo.vipInfo = deviceInfo?.vipDoc ?: ""
                    EventBus.getDefault().post(deviceVipInfo)
                    resultCallback?.onResult(1)
                }
            }

            override fun onFailure(error: JSONObject?) {
                // A failed request reports 0 and leaves the saved user info unchanged.
                resultCallback?.onResult(0)
            }
        })
    }

    /**
     * 是否拥有指定类型的vip
     */
    private fun hasVipType(vipType: Int): Boolean {
        // Scans the whole list and is true if any entry matches; for saved types [2, 3],
        // hasVipThree is true and hasVipOne is false. A missing user, DTO or list gives false.
        val userInfo = getSavedUserInfo()
        var hasVip = false
        userInfo?.wallpaperVipDto?.wallpaperVipList?.forEach {
            if (it.vipType == vipType ) hasVip = true
        }
        return hasVip
    }

    /** 服务端给的用户等级 */
    fun getUserType(): Int = getSavedUserInfo()?.userLevel ?: 0

    /** 服务端给的会员标识，非会员为 0 */
    fun getVipType(): Int = getSavedUserInfo()?.vip ?: 0

    fun hasVipOne(): Boolean {
        return hasVipType(1)
    }

    fun hasVipTwo(): Boolean {
        return hasVipType(2)
    }

    fun hasVipThree(): Boolean {
        return hasVipType(3)
    }

    /**
     * 是否显示qq 微信皮肤
     */
    fun isQqWxSkinEnabled(): Boolean {
        val userInfo = AppUserManager.getSavedUserInfo()
        // A missing user or a null AB value counts as 1, so the skin is enabled by default.
        return (userInfo?.qqWxSkinAB ?: 1) == 1
    }

    /**
     * 是否弹出广告
     */
    fun shouldPopAdOnHomeList(): Boolean {
        val userInfo = AppUserManager.getSavedUserInfo()
        // Only an exact 1 enables it; null, 0 or any other value gives false.
        return userInfo?.isPopAdForSlideHomeList == 1
    }


    /**
     * 是否展示 自然流
     */
    private val naturalFlow: AppStyle
        get() {
            // Stays NATURAL_MODE unless mainTab is set and naturalStatus is explicitly false; a
            // null naturalStatus keeps natural mode.
            var style = AppStyle.NATURAL_MODE
            mainTab?.let {
                if (it.naturalStatus == false) {
                    style = AppStyle.NO_NATURAL_MODE
                }
            }
            return style
        }

    /** 服务端允许控制风格且为自然流时，使用自然流主题 */
    fun isNatureTheme(): Boolean = isControlStyle() && naturalFlow == AppStyle.NATURAL_MODE

    var bodyType: MainBodyType = MainBodyType.COMPANY
    fun isCompanyBody(): Boolean {
        return bodyType == MainBodyType.COMPANY
    }

    fun isPersonalBody(): Boolean {
        return bodyType == MainBodyType.PERSONAL
    }

    /**
     * 是否允许控制风格
     */
    private fun isControlStyle(): Boolean {
        // The elvis returns true both when mainTab is null and when controlAppStyle is null, so
        // with no mainTab isNatureTheme is true.
        return mainTab?.controlAppStyle ?: return true
    }

    fun restartToLauncher(activity: Activity){
        // The stack is cleared and the launcher started only in onSuccess; onFailure does nothing,
        // so the current screens stay open.
        SdkCore.showAgreement(activity, object : ActivityCallback {
            override fun onSuccess() {
                // 重启到开屏页
                ActivityUtils.finishAllActivities()
                val intent = Intent(activity, MyLauncherActivity::class.java)
                activity.startActivity(intent)
            }

            override fun onFailure(code: Int) {
            }
        })
    }

    /**
     * Empty when no profile is cached or its config or prefix is null.
     */
    fun getUserProfileName(): String = cachedUserProfile?.config?.prefix ?: ""

    /**
     * 显示进度条
     * @param msg 进度提示文本
     * @param clickTag 标记(可选)
     * @param activity 目标Activity(null为当前Activity)
     */
    fun showProgressBar(

        msg:String = StringDecoder.decode(""),
        clickTag: Int = 0,
        activity: Activity? = null,

    ) {
        // Any exception is printed and swallowed, so callers never see a failure; with no passed
        // or top activity, it returns silently.
        try {
            // 获取目标Activity(优先使用传入参数，否则使用顶部Activity)
            val activity = activity ?: ActivityUtils.getTopActivity() ?: return

            // 获取Window装饰视图
            val decorView = activity.window.decorView as ViewGroup

            // 检查是否已存在进度条视图，存在则先移除
            decorView.findViewById<ViewGroup>(R.id.clProgressRoot)?.let {
                // Removing an existing root first keeps at most one overlay with id
                // clProgressRoot, which is the id hideProgressBar looks up.
                decorView.removeView(it)
            }

            // 创建进度条布局视图
            val progressView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_progress_bar, null).apply {
                    // The clickTag is stored as the overlay's view tag.
                    tag = clickTag // 设置标记
                    findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvProgress).text = msg // 设置提示文本
                }

            // 将进度条添加到DecorView中显示
            decorView.addView(progressView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 显示进度条（制作页保存图片后，等待素材就绪时） */
    fun 按钮打点(msg: String, clickTag: Int) = showProgressBar(msg, clickTag)

    /**
     * 隐藏进度条
     * @param activity 目标Activity(null为当前Activity)
     */
    fun hideProgressBar(activity: Activity? = null) {
        try {
            // 获取目标Activity
            val activity = activity ?: ActivityUtils.getTopActivity() ?: return

            // 获取Window装饰视图
            val decorView = activity.window.decorView as ViewGroup


            // Does nothing when no overlay with that id is attached.
            decorView.findViewById<ViewGroup>(R.id.clProgressRoot)?.let {
                decorView.removeView(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildStatsJson(): JSONObject = JSONObject().apply {
        // The timestamp is captured once, so the timestamp field and the value passed to
        // generateSign agree.
        val timestamp = System.currentTimeMillis()
        put(StringDecoder.decode(""), AppHelper2.getEssentialData())
        put(StringDecoder.decode(""), AppHelper2.getEssentialData())
        // The device info string is encrypted with AesHelper before being stored.
        put(StringDecoder.decode(""), AesHelper.encrypt(DeviceInformation.getDeviceInfo()))
        put(StringDecoder.decode(""), timestamp)
        put(StringDecoder.decode(""), AesHelper.generateSign(timestamp,StringDecoder.decode("")))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), SystemInfo.networkType(AppHelper2.context))
        put(StringDecoder.decode(""), SystemInfo.screenInfo(AppHelper2.context))
        // The same screen info is stored twice: as the returned object and as its toString form.
        put(StringDecoder.decode(""), SystemInfo.screenInfo(AppHelper2.context).toString())
        put(StringDecoder.decode(""), SystemInfo.networkType(AppHelper2.context))
        put(StringDecoder.decode(""), DeviceInformation.androidId())
        put(StringDecoder.decode(""), DeviceInformation.androidId())
        put(StringDecoder.decode(""), DeviceInformation.osVersion())
        put(StringDecoder.decode(""), DeviceInformation.deviceModel())
        put(StringDecoder.decode(""), SystemInfo.cpuInfo())
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), AppHelper2.activityChannel)
        put(StringDecoder.decode(""), AppHelper2.channelFromApk2)
        put(StringDecoder.decode(""), AppHelper2.channelFromApk2)
        put(StringDecoder.decode(""), DeviceInformation.osVersion())
        put(StringDecoder.decode(""), DeviceInformation.brand())
        put(StringDecoder.decode(""), DeviceInformation.manufacturer())
        put(StringDecoder.decode(""), DeviceInformation.screenSize())
        put(StringDecoder.decode(""), AppInitializer.isEnabled())

    }

    /**
     * 拉取插屏标识
     */
    fun requestHomeInsertTag(resultCallback: ResultCallback) {
        EventReporter4().requestDefault(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val tagBean = (data?.let {
                    GsonUtils.fromJson<HomeInsertTagBean>(
                        /* json = */ it.optString(StringDecoder.decode("SVZBWA==")),
                        /* type = */ HomeInsertTagBean::class.java
                    )
                })
                // A null or unparsable payload reports 0 and returns early, leaving any earlier
                // homeInsertTag in place; otherwise the tag is stored and 1 is reported.
                homeInsertTag = tagBean ?: return resultCallback.onResult(0)
                resultCallback.onResult(1)
            }

            override fun onFailure(error: JSONObject?) {
                resultCallback.onResult(0)
            }
        })
    }

    fun isIapMode(): Boolean {
        return appMode === AppMode.IAP
    }

    fun isFirstLaunch(): Boolean {
        val launchCount = getLaunchCount()
        return launchCount==1
    }

    fun hasWallpapers(): Boolean {
        // True when at least one wallpaper of the AllWallpaper type is counted.
        return WallPaperModuleHelper.getTypeCount(WallpaperEnumType.AllWallpaper) > 0
    }

    var homeInsertTag: HomeInsertTagBean? = null

    fun isCodeMatch(code:Int):Boolean{
        // Maps the number through CodeMapper and compares it with a decoded constant; Kotlin's ==
        // on strings compares content.
        val localCode = CodeMapper.mapCode(code)
        return StringDecoder.decode("") == localCode
    }


    fun isDeviceCodeMatch(code:Int):Boolean{
        val localCode = CodeMapper.mapCode(code)
        return StringDecoder.decode("") == localCode
    }

    /**
     * While this is null, isControlStyle returns true and naturalFlow stays NATURAL_MODE.
     */
    var mainTab: MainTabBean? = null

    /**
     * A fun interface, so callers can pass a lambda; in this object, 1 means success and 0 means
     * failure.
     */
    fun interface ResultCallback {
        fun onResult(result:Int)
    }

    var cachedUserProfile: RecordData? = null
        set(value) {
            field = value
            // Every assignment is persisted; null is written as an empty string, which
            // loadCachedUserProfile treats as no profile.
            SPUtils.getInstance().put(StringDecoder.decode(""), if (value == null) "" else GsonUtils.toJson(value))
        }

    fun loadCachedUserProfile(): RecordData? {
        // Memory is checked first; otherwise the profile is restored from preferences, and the
        // assignment goes back through the setter, which rewrites the same JSON.
        cachedUserProfile?.let { return it }
        val jsonStr = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(jsonStr)) {
            cachedUserProfile = GsonUtils.fromJson(jsonStr, RecordData::class.java)
            return cachedUserProfile
        }
        return null
    }

    /** 已登录：有登录后保存的用户资料 */
    fun hasCachedUserProfile(): Boolean = cachedUserProfile != null

    /** 是否已切换 */
    val isTabSwitched: Boolean
        get() = isSwitch

    /**
     * Returns the same in-memory flag as isTabSwitched.
     */
    fun wasTabSwitched(): Boolean {
        return isTabSwitched
    }

    fun markTabSwitched(){
        isSwitch = true
    }
}

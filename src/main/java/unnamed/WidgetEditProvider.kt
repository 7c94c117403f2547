/*
 * initView(context, container) inflates rootView once. updateView then runs the subclass's
 * one-argument initView hook and, if an edit item carries a weather location, starts a weather
 * fetch whose outcome arrives through onWeatherUpdated. Most save* members forward to a hook whose
 * base body is empty, so only overridden hooks change the preview. saveConfig differs: it writes
 * getConfigJson into the held entity and then calls onSave. saveLocation reads rootView, so it
 * needs inflation to have happened first.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * The live preview of one widget on the edit page: inflates the widget's layout, draws its saved
 * config, and redraws as the edit page changes that config. Subclasses keep the config and give the
 * layout, the editable items and the redraw hooks; the edit page calls the save* members.
 */
abstract class WidgetEditProvider(private val execEntity: ExecEntity) {

    /**
     * Assigned only by the two-argument initView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    private var scene: WidgetProviderScene? = null

    /**
     * Returns the same instance that saveConfig writes the config into.
     */
    fun getExecEntity(): ExecEntity = execEntity

    fun setScene(scene: WidgetProviderScene) {
        this.scene = scene
    }

    abstract fun getLayoutRes(code: String): Int

    abstract fun getConfigJson(): String

    abstract fun getEditConfigs(): List<EditConfig>

    /** Inflates the widget's layout for [container] (once). */
    fun initView(context: Context, container: ViewGroup) {
        // The guard keeps the first inflated view; a later call, even with another container,
        // reuses it.
        if (!::rootView.isInitialized) {
            // With attachToRoot false, the container only supplies layout parameters, and rootView
            // is not added to it here.
            rootView = LayoutInflater.from(context).inflate(getLayoutRes(execEntity.code), container, false)
        }
    }

    /** Draws the current config on the inflated view, and the weather where the widget shows it. */
    fun updateView(context: Context) {
        // This resolves to the one-argument hook further down, not to the inflating overload; the
        // base hook does nothing.
        initView(context)
        // Only the first CustomAreaWeather item drives a fetch; with none, no weather is
        // requested.
        getEditConfigs().filterIsInstance<EditConfig.CustomAreaWeather>().firstOrNull()?.let {
            loadWeather(context, it.locationBean)
        }
    }

    /**
     * Takes no visibility argument, so every call runs startAnimations whichever way visibility
     * changed.
     */
    fun onVisibilityChanged() {
        startAnimations()
    }

    /** The entity with the edited config, ready to store. */
    fun buildEditedEntity(): ExecEntity = execEntity.copy(config = getConfigJson())

    fun attach(listener: QuickStartListener) {
        bindListener(listener)
    }

    fun saveConfig() {
        // Stores the JSON on the held entity before onSave runs, so onSave sees the new config.
        execEntity.config = getConfigJson()
        onSave()
    }

    /**
     * Each save* from here to saveCustomAvatar forwards straight to its hook, so with the base
     * defaults the preview does not change.
     */
    fun saveBackgroundColor(choose: BackgroundColorChoose) = updateBackgroundColor(choose)

    fun saveAlpha(alpha: Int) = updateAlpha(alpha)

    fun saveTextColor(bean: ColorBean) = updateTextColor(bean)

    fun saveStudentGender(gender: Int) = updateGender(gender)

    fun saveTimeFormat(is24Hour: Boolean) = updateTimeFormat(is24Hour)

    fun saveSelectedPhoto(index: Int) = refreshPhoto(index)

    fun savePictureBorder() = refreshBorder()

    fun saveCustomText() = applyText()

    fun saveSpecialEffects() = refreshView()

    fun saveSound(soundName: String) = refreshView()

    fun saveAutoMode(auto: Boolean) = updateAutoClick(auto)

    fun saveMemorialDay() = refreshView()

    fun saveDesktopAudio() = refreshView()

    fun saveCustomAvatar() = updateAvatar()

    fun saveLocation(location: LocationBean) {
        // Uses the inflated view's context, so this must follow initView(context, container).
        loadWeather(rootView.context, location)
    }

    /**
     * These savers and the getters below have empty, null or default bodies unless a widget
     * overrides them.
     */
    open fun savePhoto(path: String) {}

    open fun saveIconColumnNum(value: IconColumnNumBean) {}

    open fun saveIconCorner(value: EditConfig.IconCorner) {}

    open fun saveQuickStartApp(bean: QuickStartAppBean) {}

    open fun saveAirConditionerEffect(effectOn: Boolean) {}

    open fun getBackgroundAspectRatio(): Size? = null

    open fun getPhotoAspectRatio(): Size? = null

    open fun getAspectRatios(): List<Size> = emptyList()

    open fun getLocalAppList(): ArrayList<QuickStartAppBean>? = null

    open fun getCustomAvatars(): ArrayList<CustomAvatarBean> = arrayListOf()

    private fun loadWeather(context: Context, location: LocationBean) {
        // getOrNull hands the fetch result on, so a failed fetch reaches onWeatherUpdated as null.
        WeatherFetcher(context).fetchWeather(location, getDisplayDays()) { result ->
            onWeatherUpdated(result.getOrNull())
        }
    }

    // Hooks the widgets override.

    open fun initView(context: Context) {}

    open fun refreshView() {}

    open fun updateBackgroundColor(choose: BackgroundColorChoose) {}

    open fun updateAlpha(alpha: Int) {}

    open fun updateTextColor(bean: ColorBean) {}

    open fun updateGender(gender: Int) {}

    open fun updateTimeFormat(is24Hour: Boolean) {}

    open fun refreshPhoto(index: Int) {}

    open fun refreshSubPhoto(index: Int, subIndex: Int) {}

    open fun refreshBorder() {}

    /**
     * Unlike the other hooks, this one forwards by default, so overriding refreshView alone also
     * covers saveCustomText.
     */
    open fun applyText() = refreshView()

    open fun updateAvatar() {}

    open fun updateAutoClick(auto: Boolean) {}

    open fun bindListener(listener: QuickStartListener) {}

    open fun startAnimations() {}

    /**
     * The day count passed to the weather fetch; it is 1 unless a widget overrides it.
     */
    open fun getDisplayDays(): Int = 1

    open fun onWeatherUpdated(weather: WeatherFetcher.LocationWeather?) {}

    /** Reports the saved choices. */
    open fun onSave() {}

    /**
     * Accepts every code unless a widget overrides it.
     */
    open fun isValidCode(code: String): Boolean = true

    open fun providerName(): String = StringDecoder.decode("")
}

/*
 * Reads widget rows from the local widget database on an IO thread and fetches widget lists, pet
 * entries and widget details through a remote request helper, then passes each result to whichever
 * listener field is set. Every database method queries in doInBackground and reports in onSuccess,
 * so results reach listeners through the ThreadUtils callback rather than on the calling thread.
 * Each remote method builds a JSONObject that includes the fixed widgetType and parses one string
 * field of the response with Gson. handleWidgetClick picks, from the VIP state, whether to notify
 * at once, show an ad first or navigate away, and dispatchCallback routes that notification by
 * position to one listener. Listeners must be bound before a load starts, or its result is lost.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import org.json.JSONObject

class WidgetController {

    /**
     * The six listener fields are nullable and read with ?. only when a result arrives, so a
     * listener bound after a request returns misses that result; the bind methods at the end set
     * the same fields.
     */
    var widgetCallback: WidgetCallback? = null
    var detailCallback: SingleWidgetCallback? = null
    var itemsCallback: WidgetItemsCallback? = null
    var widgetListCallback: WidgetCategoryView? = null
    var petCallback: PetCallback? = null
    var airpodsCallback: ListCallback? = null

    /**
     * Sent as the last field of every remote request body built below.
     */
    private val widgetType = 109

    fun loadWidgetsByCode(code: String) {
        // The result is copied into a new ArrayList before delivery, so the listener gets its own
        // list; cancel and failure are ignored and the listener then hears nothing.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<ExecEntity>>() {
            override fun doInBackground(): List<ExecEntity> {
                val dao = AppWidgetDatabase.getInstance().widgetConfigDao()
                return dao.findAllByKey(code)
            }

            override fun onSuccess(result: List<ExecEntity>?) {
                val data = result ?: return
                itemsCallback?.showWidgetList(ArrayList<ExecEntity>().also {
                    it.addAll(data)
                })
            }

            override fun onCancel() = Unit
            override fun onFail(t: Throwable?) = Unit
        })
    }

    fun loadWidgetsByName(name: String) {
        // Works like loadWidgetsByCode, but the rows are matched by name through findAllByName.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<ExecEntity>>() {
            override fun doInBackground(): List<ExecEntity> {
                val dao = AppWidgetDatabase.getInstance().widgetConfigDao()
                return dao.findAllByName(name)
            }

            override fun onSuccess(result: List<ExecEntity>?) {
                val data = result ?: return
                itemsCallback?.showWidgetList(ArrayList<ExecEntity>().also {
                    it.addAll(data)
                })
            }

            override fun onCancel() = Unit
            override fun onFail(t: Throwable?) = Unit
        })
    }

    fun loadWidgetById(id: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity {
                val dao = AppWidgetDatabase.getInstance().widgetConfigDao()
                // A missing row is turned into an exception so that onFail runs and the listener
                // gets onWidgetLoadFailed(0) instead of silence.
                return dao.findById(id) ?: throw IllegalStateException(StringDecoder.decode("") + id)
            }

            override fun onSuccess(result: ExecEntity?) {
                // ThreadUtils types the result as nullable, so this check only satisfies the type;
                // a null row has already been turned into a failure above.
                val entity = result ?: return
                widgetCallback?.onWidgetLoaded(entity)
            }

            override fun onCancel() = Unit
            override fun onFail(t: Throwable?) {
                widgetCallback?.onWidgetLoadFailed(0)
            }
        })
    }

    fun loadWidgetsByGroup(widget: ExecEntity, groupCode: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<ExecEntity>>() {
            override fun doInBackground(): List<ExecEntity> {
                val dao = AppWidgetDatabase.getInstance().widgetConfigDao()
                // The delete runs before the group query, so the list returned for groupCode no
                // longer contains the given widget's row; reversing the two steps would deliver
                // the deleted row.
                dao.deleteById(widget.id)
                return dao.findAllByKey(groupCode)
            }

            override fun onSuccess(result: List<ExecEntity>?) {
                val data = result ?: return
                itemsCallback?.showWidgetList(ArrayList<ExecEntity>().also {
                    it.addAll(data)
                })
            }

            override fun onCancel() = Unit
            override fun onFail(t: Throwable?) = Unit
        })
    }

    fun loadDetailForWidget(widget: ExecEntity) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity? {
                val dao = AppWidgetDatabase.getInstance().widgetConfigDao()
                // Uses the single-row findByKey with widget.code; when no row matches, null comes
                // back and no pin request is sent.
                return dao.findByKey(widget.code)
            }

            override fun onSuccess(result: ExecEntity?) {
                val entity = result ?: return
                detailCallback?.onPinRequest(entity)
            }

            override fun onCancel() = Unit
            override fun onFail(t: Throwable?) = Unit
        })
    }

    fun loadWidgetDefault(widget: ExecEntity) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity? {
                val appDao = AppWidgetDatabase.getInstance().appWidgetDao()
                // The config is written through appWidgetDao, but the row is read back through
                // widgetConfigDao by the same id, and the result is reported with position 0.
                appDao.updateConfig(widget.id, widget.config)
                return AppWidgetDatabase.getInstance().widgetConfigDao().findById(widget.id)
            }

            override fun onSuccess(result: ExecEntity?) {
                val entity = result ?: return
                widgetCallback?.onPinResult(entity, 0)
            }

            override fun onCancel() = Unit
            override fun onFail(t: Throwable?) = Unit
        })
    }

    fun loadAndDeliverWidget(widget: ExecEntity, position: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity? {
                val dao = AppWidgetDatabase.getInstance().widgetConfigDao()
                // insert returns the new row id as a Long; toInt keeps its low 32 bits, so row id
                // 5 is read back with findById(5), and the listener gets the stored row with the
                // caller's position.
                val newId = dao.insert(widget)
                return AppWidgetDatabase.getInstance().widgetConfigDao().findById(newId.toInt())
            }

            override fun onSuccess(result: ExecEntity?) {
                val entity = result ?: return
                widgetCallback?.onPinResult(entity, position)
            }

            override fun onCancel() = Unit
            override fun onFail(t: Throwable?) = Unit
        })
    }

    fun fetchIslandPets() {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), widgetType)
        EventReporter4().requestWidgetList(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val response = json
                val dto = response?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), WidgetListDto::class.java)
                }
                val pets = ArrayList<IslandPetBean>()
                // The default pet is always placed first, so the listener receives at least one
                // entry even when the response is null, empty or has no usable codes.
                pets.add(0, IslandPetBean.defaultPet())
                val rawItems = dto?.widgetInfoList ?: emptyList()
                // Only the first group's widgetList is read; any later groups in widgetInfoList
                // are ignored.
                if (rawItems.isNotEmpty()) {
                    rawItems[0].widgetList
                        ?.forEach { widget ->
                            val code = widget.widgetCode ?: ""
                            val pet = IslandPetMapper.fromCode(code)
                            val entry = IslandPetBean().apply {
                                this.pet = pet
                                this.widgetInfoBean = widget
                            }
                            // Entries whose code maps to IslandPetEnum.Null are dropped, so three
                            // widgets with one unknown code give a list of the default pet plus
                            // two.
                            if (pet != IslandPetEnum.Null) {
                                pets.add(entry)
                            }
                        }
                }
                petCallback?.onPetsLoaded(pets)
            }

            // Failure first reports onLoadFailed(0) and then still delivers a list holding only
            // the default pet.
            override fun onFailure(json: JSONObject?) {
                petCallback?.onLoadFailed(0)
                val pets = ArrayList<IslandPetBean>()
                pets.add(0, IslandPetBean.defaultPet())
                petCallback?.onPetsLoaded(pets)
            }
        })
    }

    fun fetchAirpodsList() {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), widgetType)
        EventReporter4().requestWidgetList(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val response = json
                val dto = response?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), WidgetListDto::class.java)
                }
                val items = ArrayList<AirpodsWidgetInfo>()
                val rawItems = dto?.widgetInfoList ?: emptyList()
                if (rawItems.isNotEmpty()) {
                    rawItems[0].widgetList
                        ?.forEach { bean ->
                            val style = AirpodsStyleEnum.values().firstOrNull {
                                it.widgetCode == bean.widgetCode
                            }
                            if (style != null) {
                                items.add(AirpodsWidgetInfo(bean, style))
                            }
                        }
                }
                airpodsCallback?.setItems(items)
            }

            override fun onFailure(json: JSONObject?) {
                // Unlike fetchIslandPets, failure only reports the error and delivers no list.
                airpodsCallback?.onLoadFailed(0)
            }
        })
    }

    /**
     * The category is sent as the first field of the body, where the other list requests send a
     * decoded constant; the default empty category is sent as is.
     */
    fun fetchWidgetList(category: String = "") {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), category)
        json.put(StringDecoder.decode(""), widgetType)
        EventReporter4().requestWidgetList(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val response = json
                val dto = response?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), WidgetListDto::class.java)
                }
                // A null response delivers nothing, and failure is ignored, so this listener hears
                // only about successful parses.
                if (dto != null) {
                    widgetListCallback?.onWidgetListLoaded(dto)
                }
            }

            override fun onFailure(json: JSONObject?) = Unit
        })
    }

    fun fetchWidgetDetail(widgetCode: String) {
        val json = JSONObject()
        // The detail request carries three fields: the constant 1, the requested widget code and
        // widgetType.
        json.put(StringDecoder.decode(""), 1)
        json.put(StringDecoder.decode(""), widgetCode)
        json.put(StringDecoder.decode(""), widgetType)
        EventReporter4().requestWidgetDetail(json, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val response = json
                val dto = response?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), WidgetDetailInfoDto::class.java)
                }
                // A null response or missing list ends quietly; only the failure path reports
                // onWidgetLoadFailed(0).
                val detail = dto?.widgetInfoList ?: return
                widgetCallback?.onWidgetListLoaded(detail)
            }

            override fun onFailure(json: JSONObject?) {
                widgetCallback?.onWidgetLoadFailed(0)
            }
        })
    }


    /**
     * 根据VIP状态处理点击：直接回调，或先看广告，或跳转
     *
     * @param widget 点击的Widget信息
     */
    fun handleWidgetClick(activity: Activity, widget: ExecEntity? = null, bean: WidgetInfoBean? = null, position: Int) {
        // The level comes from widget first, then bean, and falls back to 2 when neither gives
        // one; 2 leads straight to dispatchCallback below.
        val vipLevel = widget?.vipStatus ?: bean?.vipStatus ?: 2
        val event = EventHelper()
        // For position 3 the event carries only the bean, with action 12; every other position
        // prefers widget over bean, with action 13. The event is used only by the interstitial and
        // navigation paths.
        if (position == 3) {
            event.bean = bean
            event.actionType = 12
            event.fromPage = StringDecoder.decode("")
        } else {
            event.bean = widget?:bean
            event.actionType = 13
            event.fromPage = StringDecoder.decode("")
        }
        when {
            // Branches are tested in order, so when hasVipOne is true the level is never
            // consulted; a level other than 0, 1 or 2 without that flag matches nothing and the
            // click does nothing.
            AppUserManager.hasVipOne() -> {
                dispatchCallback(position)
            }
            vipLevel == 2 -> {
                dispatchCallback(position)
            }
            vipLevel == 0 -> {
                // With level 0, when NewAppWidgetManager.isActive() is false, the dialog is shown
                // first and its action leads on to the reward ad; otherwise the reward ad is shown
                // directly.
                if (!NewAppWidgetManager.isActive()) {
                    showInterstitialAd(activity, widget, bean, event, position)
                } else {
                    showRewardAd(activity, widget, bean, position)
                }
            }
            vipLevel == 1 -> {
                // With level 1, when isAdAllowed is true the listener is notified directly;
                // otherwise the user is sent on with the prepared event.
                if (AppUserManager.isAdAllowed()) {
                    dispatchCallback(position)
                } else {
                    EventNavigator.navigate(activity, event)
                }
            }
        }
    }

    // ============================================ private ============================================
    private fun dispatchCallback(position: Int) {
        // Routes by position: 4 goes to airpodsCallback, 3 to petCallback, 2 to detailCallback,
        // and any other value, such as 0 or 1, to widgetCallback.onUnlocked; each receives the
        // same position.
        when(position) {
            4->{
                airpodsCallback?.onIndexChanged(position)
            }
            3-> {
                petCallback?.onPetEvent(position)
            }
            2-> {
                detailCallback?.onPinStateChanged(position)
            }
            else-> {
                widgetCallback?.onUnlocked(position)
            }
        }
    }

    private fun showInterstitialAd(activity: Activity, widget: ExecEntity?, bean: WidgetInfoBean?, event: EventHelper, position: Int) {
        // The reward ad is started only from the runnable handed to the dialog helper, so it
        // depends on that helper calling run.
        WallPaperModuleHelper.showSupportAuthorDialog(activity, event, object : ActionRunnable {
            override fun run() {
                showRewardAd(activity, widget, bean, position)
            }
        })
    }

    private fun showRewardAd(activity: Activity, widget: ExecEntity?, bean: WidgetInfoBean?, position: Int) {
        // The progress bar is shown before the ad is built and is hidden in the paused and stopped
        // listener methods.
        AppUserManager.showProgressBar(StringDecoder.decode(""), 1, activity)
        // Position 3 selects AdTag.AD_44025, and every other position selects AdTag.AD_44029.
        AdSlotController.Builder(if (position == 3) { AdTag.AD_44025} else {AdTag.AD_44029} )
            .skipChecks()
            .withContainer(AdContainer())
            .withListener(object : PageEventAdapter() {

                // dispatchCallback is called from the created, resumed and stopped events, so one
                // ad display can notify the same listener more than once, and receivers should
                // accept repeated calls.
                override fun onPageCreated(controller: AdSlotController) {
                    dispatchCallback(position)
                }

                override fun onPageResumed(controller: AdSlotController) {
                    dispatchCallback(position)
                }

                override fun onPagePaused(controller: AdSlotController) {
                    AppUserManager.hideProgressBar(activity)
                }

                override fun onPageStopped(controller: AdSlotController) {
                    AppUserManager.hideProgressBar(activity)
                    dispatchCallback(position)
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * Each bind method only assigns its public field, so binding replaces any listener set before.
     */
    fun bindWidgetCallback(callback: WidgetCallback) {
        this.widgetCallback = callback
    }

    fun bindDetailCallback(callback: SingleWidgetCallback) {
        this.detailCallback = callback
    }

    fun bindItemsCallback(callback: WidgetItemsCallback) {
        this.itemsCallback = callback
    }

    fun bindWidgetListCallback(callback: WidgetCategoryView) {
        this.widgetListCallback = callback
    }

    fun bindPetCallback(callback: PetCallback) {
        this.petCallback = callback
    }

    fun bindAirpodsCallback(callback: ListCallback) {
        this.airpodsCallback = callback
    }

}

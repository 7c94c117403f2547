/*
 * Defines the lifecycle shared by home-screen widget instances and a factory that picks the
 * concrete widget class from an entity's code. A caller gets an instance from
 * WidgetFactory.createWidget, calls start() to optionally subscribe it to the default EventBus and
 * run onStart, sends new data through refresh() and incoming intents through handleIntent(), and
 * ends with stop() to unsubscribe and run onStop. Subclasses override the on* hooks, build views
 * with createRemoteViews, attach createPendingIntent so a tap opens WidgetDetailAct, and push the
 * result with updateWidget. The mutable widgetData field is the only shared state: refresh
 * replaces it and createPendingIntent reads it at call time.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CalendarRegularAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockKulomiAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockSimpleAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockVitalityAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFerrisWheelAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFlyingSpacemanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityRecordAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DesktopAudioAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DialViewAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.PictureShakeAvatarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartBarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartGridAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.WoodenFishAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelAstronautAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelSmartAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 基础部件功能类
 * @param widgetId 部件 id，部件唯一 id
 */
abstract class BaseWidget(
    val widgetId: Int,
    var widgetData: ExecEntity,
    private val registerEvents: Boolean = true
) {

    /**
     * Registration happens before onStart, so events posted while a subclass is starting can
     * already reach its subscriber methods. In EventBus, registering the same object twice throws,
     * so start() should run once per instance unless stop() runs in between.
     */
    fun start() {
        // With registerEvents true, the concrete class needs at least one @Subscribe method,
        // because EventBus rejects a subscriber that has none.
        if (registerEvents) {
            EventBus.getDefault().register(this)
        }
        onStart()
    }

    /**
     * Empty hook, so subclasses override it only when they have setup work.
     */
    open fun onStart() {}

    /**
     * Mirrors start(): unsubscribe first, then the subclass hook, so no event handler runs during
     * or after onStop.
     */
    fun stop() {
        // The isRegistered check means calling stop() before start(), or calling it twice, never
        // asks EventBus to unregister a subscriber it does not hold.
        if (registerEvents && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        onStop()
    }

    open fun onStop() {}

    /**
     * Pure pass-through, so any filtering of intent actions belongs in the subclass override.
     */
    fun handleIntent(context: Context, intent: Intent) = onHandleIntent(context, intent)

    /**
     * Default ignores every intent.
     */
    open fun onHandleIntent(context: Context, intent: Intent) {}

    /**
     * Entry point for new data; ids and entity are forwarded unchanged to the subclass.
     */
    fun refresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        // Stored before onRefresh runs, so a createPendingIntent call made inside onRefresh
        // already carries the new entity and not the previous one.
        this.widgetData = entity
        onRefresh(context, manager, ids, entity)
    }

    /**
     * Subclasses must render here; refresh() has already set widgetData to the same entity passed
     * in.
     */
    abstract fun onRefresh(
        context: Context,
        manager: AppWidgetManager,
        ids: WidgetIds,
        entity: ExecEntity
    )

    /**
     * Uses the app's own package name, so layoutId must be a layout resource of this app.
     */
    fun createRemoteViews(context: Context, layoutId: Int) =
        RemoteViews(context.packageName, layoutId)

    /**
     * Opens WidgetDetailAct for the given id with the current widgetData. Android treats
     * PendingIntents with the same request code and an equal intent as one, and
     * FLAG_UPDATE_CURRENT then overwrites its extras, so the per-id request code keeps each
     * widget's tap target separate; for example id 7 gives request code 1007 and id 8 gives 1008.
     * The addition wraps to a negative number for ids above Int.MAX_VALUE - 1000. FLAG_IMMUTABLE
     * is required for PendingIntents on Android 12 and later.
     */
    fun createPendingIntent(context: Context, id: Int): PendingIntent = PendingIntent.getActivity(
        context,
        id + 1000, // requestCode = id + 1000
        WidgetDetailAct.createIntent(context, id, widgetData),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Always targets this instance's widgetId, regardless of which ids were passed to refresh.
     */
    fun updateWidget(context: Context, views: RemoteViews) =
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)

    /**
     * Read-only copy of the private constructor flag, so callers can see whether start() will
     * subscribe this instance.
     */
    val isRegisterEvents: Boolean = registerEvents

    /**
     * Maps an entity's code to the widget class that renders it.
     */
    object WidgetFactory {
        /**
         * Every branch passes ids.appWidgetId and the entity unchanged, so a class shared by
         * several codes tells them apart only through the entity it receives.
         */
        fun createWidget(context: Context, ids: WidgetIds, entity: ExecEntity): BaseWidget {
            // Branches are tested top to bottom and the first match wins, so if one code appeared
            // in two branches only the earlier class would be used. A code matching no branch
            // falls through to DefaultWidgetProvider.
            return when (entity.code) {
                // These three branches lead to the same class as the fallback at the end.
                StringDecoder.decode("") -> DefaultWidgetProvider(ids.appWidgetId, entity)
                StringDecoder.decode("") -> DefaultWidgetProvider(ids.appWidgetId, entity)
                StringDecoder.decode("") -> DefaultWidgetProvider(ids.appWidgetId, entity)

                // Size variants of one style are grouped, for example XPanel_Astronaut_42.code and
                // XPanel_Astronaut_44.code both create XPanelAstronautAdapter.
                WidgetType.XPanel_Astronaut_22.code,
                WidgetType.XPanel_Astronaut_42.code,
                WidgetType.XPanel_Astronaut_44.code -> XPanelAstronautAdapter(ids.appWidgetId, entity)

                WidgetType.XPanel_Cool_22.code,
                WidgetType.XPanel_Cool_42.code,
                WidgetType.XPanel_Cool_44.code -> XPanelCoolAdapter(ids.appWidgetId, entity)

                // Six codes with different looks share XPanelPillAdapter.
                WidgetType.XPanel_Pill.code, // 药丸风格
                WidgetType.XPanel_Panda.code, // 小熊猫
                WidgetType.XPanel_Strange_Face.code, // 怪脸
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code,
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code // 奶茶熊
                -> XPanelPillAdapter(ids.appWidgetId, entity)

                // Dial codes share DialViewAdapter, including Clock_Dial_Simple from the Clock
                // group, whereas XPanel_Dial_AppleWatch goes to a different class further down.
                WidgetType.XPanel_Dial_Macaron.code, // 彩色马卡龙
                WidgetType.XPanel_Dial_Taikongren.code, // 航天员
                WidgetType.Clock_Dial_Simple.code, // 小清新
                WidgetType.XPanel_Dial_Vintage.code, // 复古
                WidgetType.XPanel_Dial_Broken_Screen.code // 碎屏
                -> DialViewAdapter(ids.appWidgetId, entity)

                WidgetType.XPanel_Smart_42.code -> XPanelSmartAdapter(ids.appWidgetId, entity)

                WidgetType.XPanel_Dinosaur_22.code,
                WidgetType.XPanel_Dinosaur_42.code,
                WidgetType.XPanel_Dinosaur_44.code -> DinosaurWidgetProvider(ids.appWidgetId, entity)

                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code,
                WidgetType.XPanel_Fat_Shark_44.code -> FatSharkWidgetProvider(ids.appWidgetId, entity)

                // A panel code and a dial code share WidgetUpdater.
                WidgetType.XPanel_Apple_Color_42.code,
                WidgetType.XPanel_Dial_AppleWatch.code // 苹果手表
                -> WidgetUpdater(ids.appWidgetId, entity)

                WidgetType.XPanel_Simple_Weather_22.code,
                WidgetType.XPanel_Simple_Weather_42.code -> SimpleWeatherWidgetProvider(
                    ids.appWidgetId,
                    entity
                ) // 小清新天气

                WidgetType.Calender_Student_22.code,
                WidgetType.Calender_Student_42.code -> StudentCalendarWidgetProvider(
                    ids.appWidgetId,
                    entity
                ) // 学生日历

                WidgetType.Calendar_Worker_22.code,
                WidgetType.Calendar_Worker_42.code -> WorkerCalendarWidget(ids.appWidgetId, entity) // 职场小助手

                WidgetType.Calendar_Regular_1.code,
                WidgetType.Calendar_Regular_2.code -> CalendarRegularAdapter(ids.appWidgetId, entity) // 日历

                WidgetType.Clock_Kulomi_22.code,
                WidgetType.Clock_Kulomi_42.code -> ClockKulomiAdapter(ids.appWidgetId, entity)

                // Three sizes of the simple clock share one class; the comma before the arrow is
                // an allowed trailing comma.
                WidgetType.Clock_Simple_22.code,
                WidgetType.Clock_Simple_42.code,
                WidgetType.Clock_Simple_44.code,
                -> ClockSimpleAdapter(ids.appWidgetId, entity) // 简洁时钟

                WidgetType.Clock_Vitality_22.code, //活力时钟2*2
                WidgetType.Clock_Vitality_42.code //活力时钟4*2
                -> ClockVitalityAdapter(ids.appWidgetId, entity)

                WidgetType.Quick_Start_Alipay_42.code, // 4*2微信支付宝
                WidgetType.Quick_Start_WeChat_42.code, // 4*2微信支付宝
                WidgetType.Quick_Start_Alipay_44.code, // 4*4支付宝
                WidgetType.Quick_Start_WeChat_44.code, // 4*4微信
                WidgetType.Quick_Start_WeChat_22.code, // 2*2微信
                WidgetType.Quick_Start_Alipay_22.code // 2*2支付宝
                -> QuickStartAdapter(ids.appWidgetId, entity)

                WidgetType.Quick_Start_Bar_12.code, //图标快捷启动1*2
                WidgetType.Quick_Start_Bar_21.code, //图标快捷启动2*1
                WidgetType.Quick_Start_Bar_22.code, //图标快捷启动2*2
                WidgetType.Quick_Start_Bar_42.code, //图标快捷启动4*2
                WidgetType.Quick_Start_Bar_44.code //图标快捷启动4*4
                -> QuickStartBarAdapter(ids.appWidgetId, entity)

                WidgetType.Quick_Start_Grid_22.code, // 2*2
                WidgetType.Quick_Start_Grid_42.code, // 4*2
                WidgetType.Quick_Start_Grid_44.code // 4*4
                -> QuickStartGridAdapter(ids.appWidgetId, entity)

                // Three fan codes of the same 2*2 size share one class, so the entity is the only
                // thing that separates them.
                WidgetType.Creativity_Fan1_22.code,
                WidgetType.Creativity_Fan2_22.code,
                WidgetType.Creativity_Fan3_22.code
                -> CreativityFanAdapter(ids.appWidgetId, entity)
                
                WidgetType.Creativity_Record1_22.code -> CreativityRecordAdapter(ids.appWidgetId, entity)

                WidgetType.Creativity_WoodenFish_22.code, // 木鱼敲打
                WidgetType.Creativity_WoodenFish_42.code, // 木鱼敲打
                WidgetType.Creativity_WoodenFish2_22.code,
                WidgetType.Creativity_WoodenFish2_42.code
                -> WoodenFishAdapter(ids.appWidgetId, entity)

                // Spell codes and three Christmas picture codes share CreativitySpellAdapter,
                // while the other Christmas codes below go to PictureChristmasAdapter, so a new
                // Christmas code must be placed in the intended branch.
                WidgetType.Creativity_Spell_Rich_22.code,
                WidgetType.Creativity_Spell_Taohua_22.code,
                WidgetType.Creativity_Spell_Pingan_22.code,
                WidgetType.Creativity_Spell_Haoyun_22.code,
                WidgetType.Creativity_Spell_Haoyun2_22.code,
                WidgetType.Picture_Christmas_Cake_22.code, // 圣诞蛋糕
                WidgetType.Picture_Christmas_Atmosphere_22.code, // 圣诞气氛
                WidgetType.Picture_Christmas_Tree_22.code // 圣诞树
                -> CreativitySpellAdapter(ids.appWidgetId, entity)

                WidgetType.Creativity_DesktopAudio_22.code, //桌面音频2*2
                WidgetType.Creativity_DesktopAudio_42.code //桌面音频4*2
                -> DesktopAudioAdapter(ids.appWidgetId, entity)

                WidgetType.Creativity_FlyingSpaceman_22.code -> CreativityFlyingSpacemanAdapter(
                    ids.appWidgetId,
                    entity
                ) // 飞天小宇人

                WidgetType.Creativity_FerrisWheel_22.code -> CreativityFerrisWheelAdapter(
                    ids.appWidgetId,
                    entity
                ) // 摩天轮

                WidgetType.Creativity_AirConditioner_22.code -> AirConditionerWidgetProvider(ids.appWidgetId, entity) // 空调

                WidgetType.Creativity_AirConditioner_42.code -> AirConditionerLargeWidgetProvider(
                    ids.appWidgetId,
                    entity
                )

                // Twenty picture codes of several themes and sizes share PictureChristmasAdapter.
                WidgetType.Picture_Carousel_Normal_22.code, //普通轮播2*2
                WidgetType.Picture_Carousel_Normal_42.code, //普通轮播4*2
                WidgetType.Picture_Carousel_Normal_44.code, //普通轮播4*4
                WidgetType.Picture_Loving_Couple_22.code, // 2*2 恋爱相册
                WidgetType.Picture_Loving_Couple_44.code, // 4*4 恋爱相册
                WidgetType.Picture_Polaroid_44.code, // 4*4 拍立得
                WidgetType.Picture_Film_44.code, // 4*4 胶卷
                WidgetType.Picture_Simple_Tv_44.code, // 4*4 小电视
                WidgetType.Picture_MidAutumn_Day_44.code, // 4*4 中秋专属
                WidgetType.Picture_National_Day_44.code, // 4*4 国庆
                WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code, // 圣诞老人
                WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code, // 圣诞老人（4*4）
                WidgetType.Picture_Christmas_Tassel_22.code, // 圣诞流苏
                WidgetType.Picture_Christmas_Tassel_44.code, // 圣诞流苏（4*4）
                WidgetType.Picture_Christmas_Cute_22.code, // 圣诞可爱
                WidgetType.Picture_Christmas_Cute_44.code, // 圣诞可爱（4*4）
                WidgetType.Picture_Christmas_Boy_22.code, // 圣诞小子
                WidgetType.Picture_Christmas_Boy_44.code, // 圣诞小子（4*4）
                WidgetType.Picture_Christmas_Photos_Frame_22.code, // 圣诞相框
                WidgetType.Picture_Christmas_Photos_Frame_44.code, // 圣诞相框（4*4）
                -> PictureChristmasAdapter(ids.appWidgetId, entity)

                WidgetType.Picture_Wall_Simple_42.code //4*2简约风格
                -> PictureWallSimpleAdapter(ids.appWidgetId, entity)

                WidgetType.Picture_Shake_Avatar_22.code //摇晃头像
                -> PictureShakeAvatarAdapter(ids.appWidgetId, entity)

                WidgetType.Picture_Vertail_Album_44.code //4*4竖向相册
                -> VerticalPhotoAlbumWidget(ids.appWidgetId, entity)

                WidgetType.Picture_Scroll_42.code //沿横向滑动4*2
                -> PictureScrollAdapter(ids.appWidgetId, entity)

                // Love, rabbit and birthday memorial codes in two sizes share MemorialDayWidget.
                WidgetType.Memorial_Love_22.code,
                WidgetType.Memorial_Love_42.code,
                WidgetType.Memorial_Cute_Rabbit_22.code,
                WidgetType.Memorial_Cute_Rabbit_42.code,
                WidgetType.Memorial_Birthday_42.code // 4*2 生日倒计时
                -> MemorialDayWidget(ids.appWidgetId, entity)

                // Each Super code from here on maps to its own class, and one code per branch is
                // followed by a trailing comma.
                WidgetType.Super_Robot_46.code, //超大型机器人
                -> SuperRobotWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Weiniwu_46.code,
                -> DayCountWidget(ids.appWidgetId, entity)

                WidgetType.Super_Colorful_46.code,
                -> SuperColorfulWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Mianchaodahai_46.code,
                -> SuperWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Cartoonbear_46.code, //超大卡通小熊
                -> SuperCartoonbearWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Yangyangyang_46.code, //超大洋洋洋
                -> LeftDayWidget(ids.appWidgetId, entity)

                WidgetType.Super_Caihui_46.code, //超大彩绘
                -> WeekProgressWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Taikongren_46.code, //超大太空人
                -> SuperTaikongrenWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_iOS_46.code, //超大iOS
                -> SuperIosWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_QuasiObject_46.code,
                -> SuperQuasiObjectWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Kulomi_46.code,
                -> SuperKulomiWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_ComicStyle_46.code, //超大漫画风格
                -> SuperComicStyleWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Marquee_46.code, //超大跑马灯
                -> SuperMarqueeWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_iOS_QuasiObject_46.code,
                -> SuperIosQuasiObjectWidgetProvider(ids.appWidgetId, entity)

                // The smart purple code is routed to WeatherWidgetProvider.
                WidgetType.Super_Smart_Purple_46.code, //超大智能紫
                -> WeatherWidgetProvider(ids.appWidgetId, entity)

                WidgetType.Super_Gossip_46.code, //超大吃瓜看戏
                -> SuperGossipWidgetProvider(ids.appWidgetId, entity)

                // Last explicit mapping; any code not listed above, including an unexpected one,
                // gets DefaultWidgetProvider instead of an error.
                WidgetType.Super_Simple_MoonNight_46.code, //超大简约月夜
                -> MoonNightWidgetProvider(ids.appWidgetId, entity)

                else -> DefaultWidgetProvider(ids.appWidgetId, entity)
            }
        }
    }
}

/*
 * Turns widget codes into UI objects: super-widget detail views chosen by
 * WidgetInfoBean.widgetCode, and edit providers chosen by ExecEntity.code. The singleton keeps no
 * state between calls. Each call builds a fresh view or provider bound to the given context or
 * entity, and returns null when no branch matches. createFullScreenDetailView checks the code
 * against a short allow-list, delegates construction to createDetailView, and then sizes the view
 * to the screen. createEditProvider is independent and maps groups of related codes onto one
 * shared provider class.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.CaihuiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ColorfulDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ComicStyleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.GossipDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.JianyueLitiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KatongxiongDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KulomiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MainchaoDahaiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MarqueeDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.QuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.RobotWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SimpleMoonNightDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SmartPurpleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.TaikongrenDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.YangyangyangDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSQuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarRegularEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarStudentEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarWorkerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockKulomiEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockSimpleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockVitalityEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityAirConditionerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFerrisWheelEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFlyingSpacemanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityRecordEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityWoodenFishEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DesktopAudioEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.MemorialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureCarouselEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureScrollEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureShakeAvatarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureVerticalAlbumEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureWallEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartAlipayOrWeChatEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelAstronautEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelDinosaurEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelFatSharkEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelIOSStyleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSimpleWeatherEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSmartEditProvider

/**
 * @Desc 工厂类构造 widgetView和widgetEdit
 */
object WidgetViewFactory {

    /**
     * 获取全屏界面的Widget详情view；
     * 当前仅支持部分超级组件
     */
    fun createFullScreenDetailView(context: Context, bean: WidgetInfoBean): SuperWidgetDetailView? {
        // Only these two codes may get a full-screen view, and the list is rebuilt on every call.
        // Any other code returns null, even one that createDetailView could build a view for, such
        // as Super_iOS_46.
        val types = listOf(
                WidgetType.Super_Marquee_46.code, //超级-跑马组件
                WidgetType.Super_iOS_QuasiObject_46.code //超级-iOS拟物组件
        )
        // The elvis replaces a null widgetCode so that contains is called with a non-null String.
        // Whether that replacement matches anything depends only on the two codes in the list.
        return if (types.contains(bean.widgetCode ?: "")) {
            // For a listed code, createDetailView reaches the Marquee or iOS quasi-object branch
            // unless an earlier branch there matches first. If createDetailView returns null, the
            // safe call skips apply and null is returned with no layout params set.
            createDetailView(context, bean)?.apply {
                // The width and height come from the current screen size in pixels when this line
                // runs, so the view is sized to the screen rather than to its parent. For example,
                // a 1080×2400 screen gives LayoutParams(1080, 2400). A later rotation does not
                // update these values.
                val width = ScreenUtils.getScreenWidth()
                val height = ScreenUtils.getScreenHeight()
                layoutParams = ViewGroup.LayoutParams(width, height)
            }
        } else {
            // Callers must handle null both for codes outside the allow-list and for listed codes
            // that createDetailView does not build.
            null
        }
    }

    /**
     * Returns a new SuperWidgetDetailView subclass for a super-widget code, or null for any other
     * code. The when has no subject, so the conditions are tested top to bottom and the first true
     * one wins. A code that equals several right-hand sides always gets the view of the earliest
     * branch.
     */
    fun createDetailView(context: Context, bean: WidgetInfoBean): SuperWidgetDetailView? {
        return when {
            // These first eight branches each call StringDecoder.decode again on every evaluation
            // until one matches. Codes that only match later branches pay for all eight decode
            // calls before they are compared with the WidgetType codes.
            bean.widgetCode == StringDecoder.decode("") -> RobotWidgetDetailView(context)
            bean.widgetCode == StringDecoder.decode("") -> JianyueLitiDetailView(context)
            bean.widgetCode == StringDecoder.decode("") -> MainchaoDahaiDetailView(context)
            bean.widgetCode == StringDecoder.decode("") -> TaikongrenDetailView(context)
            bean.widgetCode == StringDecoder.decode("") -> YangyangyangDetailView(context)
            bean.widgetCode == StringDecoder.decode("") -> ColorfulDetailView(context)
            bean.widgetCode == StringDecoder.decode("") -> CaihuiDetailView(context)
            bean.widgetCode == StringDecoder.decode("") -> KatongxiongDetailView(context)
            // From here on, the codes come from WidgetType constants. == on the code values
            // compares them by equals, not by identity, so a code string built elsewhere still
            // matches.
            bean.widgetCode == WidgetType.Super_iOS_46.code -> iOSDetailView(context)
            bean.widgetCode == WidgetType.Super_QuasiObject_46.code -> QuasiObjectDetailView(context)
            bean.widgetCode == WidgetType.Super_Kulomi_46.code -> KulomiDetailView(context)
            bean.widgetCode == WidgetType.Super_ComicStyle_46.code -> ComicStyleDetailView(context)
            bean.widgetCode == WidgetType.Super_Marquee_46.code -> MarqueeDetailView(context)
            bean.widgetCode == WidgetType.Super_iOS_QuasiObject_46.code -> iOSQuasiObjectDetailView(context)
            bean.widgetCode == WidgetType.Super_Smart_Purple_46.code -> SmartPurpleDetailView(context)
            bean.widgetCode == WidgetType.Super_Gossip_46.code -> GossipDetailView(context)
            bean.widgetCode == WidgetType.Super_Simple_MoonNight_46.code -> SimpleMoonNightDetailView(context)
            else -> null
        }
    }

    /**
     * Builds the editing helper for a widget by switching on entity.code. Each listed code creates
     * a new provider that receives the same entity, and unknown codes return null. WidgetType
     * codes are read at runtime, not as compile-time constants, so the compiler does not reject a
     * code that appears in two branches; in that case the earlier branch silently wins. Keep each
     * code in one group when adding entries.
     */
    fun createEditProvider(entity: ExecEntity): WidgetEditProvider? {
        return when (entity.code) {
            // The three sizes of the classic panel share one provider, so any size-specific
            // behaviour has to be decided inside ClassicXPanelEditProvider from the entity.
            WidgetType.XPanel_Classic_22.code,
            WidgetType.XPanel_Classic_42.code,
            WidgetType.XPanel_Classic_44.code -> ClassicXPanelEditProvider(entity)
            // Six differently themed panels, including two expression sizes and the milk-tea bear,
            // share one provider.
            WidgetType.XPanel_Pill.code,
            WidgetType.XPanel_Panda.code,
            WidgetType.XPanel_Strange_Face.code,
            WidgetType.XPanel_Expression_12.code,
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> CuteXPanelEditProvider(entity)
            WidgetType.XPanel_Cool_22.code,
            WidgetType.XPanel_Cool_42.code,
            WidgetType.XPanel_Cool_44.code -> CoolXPanelEditProvider(entity)
            WidgetType.XPanel_Astronaut_22.code,
            WidgetType.XPanel_Astronaut_42.code,
            WidgetType.XPanel_Astronaut_44.code -> XPanelAstronautEditProvider(entity)
            // This group mixes XPanel dial themes with Clock_Dial_Simple, so that clock code is
            // edited by DialEditProvider and not by ClockSimpleEditProvider.
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> DialEditProvider(entity)
            // Only the 42 size of the smart panel is listed here, so any other size of it falls
            // through to null.
            WidgetType.XPanel_Smart_42.code -> XPanelSmartEditProvider(entity)
            WidgetType.XPanel_Dinosaur_22.code,
            WidgetType.XPanel_Dinosaur_42.code,
            WidgetType.XPanel_Dinosaur_44.code -> XPanelDinosaurEditProvider(entity)
            WidgetType.XPanel_Fat_Shark_22.code,
            WidgetType.XPanel_Fat_Shark_42.code,
            WidgetType.XPanel_Fat_Shark_44.code -> XPanelFatSharkEditProvider(entity)
            // The Apple color panel and the AppleWatch dial share the iOS-style provider despite
            // their different families.
            WidgetType.XPanel_Apple_Color_42.code,
            WidgetType.XPanel_Dial_AppleWatch.code -> XPanelIOSStyleEditProvider(entity)
            WidgetType.XPanel_Simple_Weather_22.code,
            WidgetType.XPanel_Simple_Weather_42.code -> XPanelSimpleWeatherEditProvider(entity)
            // The student calendar codes use the Calender spelling, so when adding sizes, take the
            // constant names exactly as WidgetType declares them.
            WidgetType.Calender_Student_22.code,
            WidgetType.Calender_Student_42.code -> CalendarStudentEditProvider(entity)
            WidgetType.Calendar_Worker_22.code,
            WidgetType.Calendar_Worker_42.code -> CalendarWorkerEditProvider(entity)
            WidgetType.Calendar_Regular_1.code,
            WidgetType.Calendar_Regular_2.code -> CalendarRegularEditProvider(entity)
            WidgetType.Clock_Kulomi_22.code,
            WidgetType.Clock_Kulomi_42.code -> ClockKulomiEditProvider(entity)
            WidgetType.Clock_Simple_22.code,
            WidgetType.Clock_Simple_42.code,
            WidgetType.Clock_Simple_44.code -> ClockSimpleEditProvider(entity)
            WidgetType.Clock_Vitality_22.code,
            WidgetType.Clock_Vitality_42.code -> ClockVitalityEditProvider(entity)
            // Alipay and WeChat quick-start codes, three sizes each, share one provider, which
            // must tell the two apps apart from entity.code.
            WidgetType.Quick_Start_Alipay_22.code,
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_Alipay_44.code,
            WidgetType.Quick_Start_WeChat_22.code,
            WidgetType.Quick_Start_WeChat_42.code,
            WidgetType.Quick_Start_WeChat_44.code -> QuickStartAlipayOrWeChatEditProvider(entity)
            // The quick-start bar is the only group here that lists the 12 and 21 sizes alongside
            // 22, 42 and 44.
            WidgetType.Quick_Start_Bar_12.code,
            WidgetType.Quick_Start_Bar_21.code,
            WidgetType.Quick_Start_Bar_22.code,
            WidgetType.Quick_Start_Bar_42.code,
            WidgetType.Quick_Start_Bar_44.code -> QuickStartBarEditProvider(entity)
            WidgetType.Quick_Start_Grid_22.code,
            WidgetType.Quick_Start_Grid_42.code,
            WidgetType.Quick_Start_Grid_44.code -> QuickStartGridProvider(entity)
            WidgetType.Creativity_Fan1_22.code,
            WidgetType.Creativity_Fan2_22.code,
            WidgetType.Creativity_Fan3_22.code -> CreativityFanEditProvider(entity)
            // Only Record1_22 is mapped, so other record variants fall through to null.
            WidgetType.Creativity_Record1_22.code -> CreativityRecordEditProvider(entity)
            WidgetType.Creativity_WoodenFish_22.code,
            WidgetType.Creativity_WoodenFish_42.code,
            WidgetType.Creativity_WoodenFish2_22.code,
            WidgetType.Creativity_WoodenFish2_42.code -> CreativityWoodenFishEditProvider(entity)
            // Five spell codes from the Creativity family are routed to
            // ChristmasPictureEditProvider together with the three Christmas picture codes.
            WidgetType.Creativity_Spell_Rich_22.code,
            WidgetType.Creativity_Spell_Taohua_22.code,
            WidgetType.Creativity_Spell_Pingan_22.code,
            WidgetType.Creativity_Spell_Haoyun_22.code,
            WidgetType.Creativity_Spell_Haoyun2_22.code,
            WidgetType.Picture_Christmas_Cake_22.code,
            WidgetType.Picture_Christmas_Atmosphere_22.code,
            WidgetType.Picture_Christmas_Tree_22.code -> ChristmasPictureEditProvider(entity)
            // Desktop audio 22 and 42 share one provider.
            WidgetType.Creativity_DesktopAudio_22.code,
            WidgetType.Creativity_DesktopAudio_42.code -> DesktopAudioEditProvider(entity)
            WidgetType.Creativity_FlyingSpaceman_22.code -> CreativityFlyingSpacemanEditProvider(entity)
            WidgetType.Creativity_FerrisWheel_22.code -> CreativityFerrisWheelEditProvider(entity)
            WidgetType.Creativity_AirConditioner_22.code,
            WidgetType.Creativity_AirConditioner_42.code -> CreativityAirConditionerEditProvider(entity)
            // This is the largest group, holding sixteen carousel, couple, frame and holiday
            // picture codes. Several Christmas picture codes sit here rather than in the
            // ChristmasPictureEditProvider branch, so check both branches before moving a
            // Christmas code.
            WidgetType.Picture_Carousel_Normal_22.code,
            WidgetType.Picture_Carousel_Normal_42.code,
            WidgetType.Picture_Carousel_Normal_44.code,
            WidgetType.Picture_Loving_Couple_22.code,
            WidgetType.Picture_Loving_Couple_44.code,
            WidgetType.Picture_Polaroid_44.code,
            WidgetType.Picture_Film_44.code,
            WidgetType.Picture_Simple_Tv_44.code,
            WidgetType.Picture_MidAutumn_Day_44.code,
            WidgetType.Picture_National_Day_44.code,
            WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
            WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
            WidgetType.Picture_Christmas_Tassel_22.code,
            WidgetType.Picture_Christmas_Tassel_44.code,
            WidgetType.Picture_Christmas_Cute_22.code,
            WidgetType.Picture_Christmas_Cute_44.code,
            WidgetType.Picture_Christmas_Boy_22.code,
            WidgetType.Picture_Christmas_Boy_44.code,
            WidgetType.Picture_Christmas_Photos_Frame_22.code,
            WidgetType.Picture_Christmas_Photos_Frame_44.code -> PictureCarouselEditProvider(entity)
            // Each of these four picture layouts maps one code to its own dedicated provider.
            WidgetType.Picture_Wall_Simple_42.code -> PictureWallEditProvider(entity)
            WidgetType.Picture_Shake_Avatar_22.code -> PictureShakeAvatarEditProvider(entity)
            WidgetType.Picture_Vertail_Album_44.code -> PictureVerticalAlbumEditProvider(entity)
            WidgetType.Picture_Scroll_42.code -> PictureScrollEditProvider(entity)
            // Love, cute-rabbit and birthday memorial codes all share MemorialEditProvider; codes
            // outside every group reach the else branch and return null.
            WidgetType.Memorial_Love_22.code,
            WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Cute_Rabbit_22.code,
            WidgetType.Memorial_Cute_Rabbit_42.code,
            WidgetType.Memorial_Birthday_42.code -> MemorialEditProvider(entity)
            else -> null
        }
    }

}

/*
 * Edit provider for picture carousel style widgets, backed by one PictureConfig that is parsed
 * from the widget's ExecEntity or created as a default from its code. initView draws the border
 * and the first photo group, and the refresh methods redraw parts of the view after edits. The
 * photo, interval and border configs go out through getEditConfigs and are the same objects the
 * provider reads, so changes made through them show up in the refresh methods, in the save report
 * and in getConfigJson. Layout and aspect ratio depend on the entity's category, while the default
 * artwork depends on its code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BorderUtils
import unnamed.ExecEntity
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

class PictureCarouselEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {

    // Saved config of this widget, or the default one for its code
    private val pictureConfig: PictureConfig by lazy {
        // Being lazy, the config is built once on first access, and every later method shares that
        // same instance.
        getExecEntity().parseConfig(PictureConfig::class.java)
            ?: PictureConfig.createByType(getExecEntity().code)
    }

    /**
     * Both calls look up views in rootView, so they need the layout to be inflated already.
     */
    override fun initView(context: Context) {
        refreshBorder()
        refreshPhoto(0)
    }

    /**
     * The layout is chosen by category alone, and the first matching branch wins. Any category
     * that matches neither decoded string gets the 22 layout.
     */
    override fun getLayoutRes(code: String): Int {
        return when {
            getExecEntity().category == StringDecoder.decode("") -> R.layout.view_widget_picture_carousel_42_1
            getExecEntity().category == StringDecoder.decode("") -> R.layout.view_widget_picture_carousel_44_1

            else -> R.layout.view_widget_picture_carousel_22_1
        }
    }

    /**
     * Only one ratio is offered: 16:9 for the one decoded category and 1:1 for all others.
     */
    override fun getAspectRatios(): List<Size> {
        return if (getExecEntity().category == StringDecoder.decode("")) {
            listOf(Size(16, 9))
        } else {
            listOf(Size(1, 1))
        }
    }

    /**
     * The list order is the order of photos, polling interval and then border.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            pictureConfig.photos,
            pictureConfig.pollingInterval,
            pictureConfig.border
        )
    }

    /**
     * Out of range indexes are ignored, and of the valid ones only group 0 is drawn into
     * R.id.image. With three groups, index 2 passes the bounds check but changes nothing.
     */
    override fun refreshPhoto(index: Int) {
        if (index >= 0 && index < pictureConfig.photos.photos.size) {
            if (index == 0) {
                val image = rootView.findViewById<ImageView>(R.id.image)
                // A layout without R.id.image is skipped quietly.
                if (image != null) {
                    // An empty group shows built-in artwork picked by widget code. The first
                    // matching branch wins, and any unlisted code falls back to the 22 default.
                    if (pictureConfig.photos.photos[index].photos.isEmpty()) {
                        image.setImageResource(
                            when {
                                getExecEntity().code == WidgetType.Picture_Carousel_Normal_42.code -> R.mipmap.img_picture_carousel_normal_default_42
                                getExecEntity().code == WidgetType.Picture_Carousel_Normal_44.code -> R.mipmap.img_picture_carousel_normal_default_44
                                getExecEntity().code == WidgetType.Picture_Loving_Couple_22.code || getExecEntity().code == WidgetType.Picture_Loving_Couple_44.code -> R.mipmap.img_widget_picture_loving_couple_default_44
                                getExecEntity().code == WidgetType.Picture_Polaroid_44.code -> R.mipmap.img_widget_picture_polaroid_default_44
                                getExecEntity().code == WidgetType.Picture_Film_44.code -> R.mipmap.img_widget_picture_film_default_44               // 胶卷组件
                                getExecEntity().code == WidgetType.Picture_Simple_Tv_44.code -> R.mipmap.img_widget_picture_simple_tv_default_44               // 简洁电视机组件
                                getExecEntity().code == WidgetType.Picture_National_Day_44.code -> R.mipmap.img_widget_picture_national_default_44
                                getExecEntity().code == WidgetType.Picture_MidAutumn_Day_44.code -> R.mipmap.img_widget_picture_mid_autumn_default_44    // 中秋组件
                                getExecEntity().code == WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code || getExecEntity().code == WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> R.mipmap.img_widget_picture_christmas_cartoon_old_man_default // 圣诞节-卡通老爷爷
                                getExecEntity().code == WidgetType.Picture_Christmas_Tassel_22.code || getExecEntity().code == WidgetType.Picture_Christmas_Tassel_44.code -> R.mipmap.img_widget_picture_christmas_tassel_default // 圣诞节-圣诞流苏
                                getExecEntity().code == WidgetType.Picture_Christmas_Cute_22.code || getExecEntity().code == WidgetType.Picture_Christmas_Cute_44.code -> R.mipmap.img_widget_picture_christmas_cute_default
                                getExecEntity().code == WidgetType.Picture_Christmas_Boy_22.code || getExecEntity().code == WidgetType.Picture_Christmas_Boy_44.code -> R.mipmap.img_widget_picture_christmas_boy_default
                                getExecEntity().code == WidgetType.Picture_Christmas_Photos_Frame_22.code || getExecEntity().code == WidgetType.Picture_Christmas_Photos_Frame_44.code -> R.mipmap.img_widget_picture_christmas_photos_frame_default // 圣诞节-相框
                                else -> R.mipmap.img_picture_carousel_normal_default_22
                            }
                        )
                    } else {
                        // A non-empty group always shows its first photo. Other photos are shown
                        // through refreshSubPhoto.
                        ImageLoader.with(rootView.context)
                            .load(pictureConfig.photos.photos[index].photos.get(0).fileUrl)
                            .into(image)
                    }
                }
            }
        }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
    }

    /**
     * The border drawable comes from the configured border name and is applied to R.id.ivBorder.
     */
    override fun refreshBorder() {
        BorderUtils.applyBorder(
            rootView.findViewById(R.id.ivBorder),
            getExecEntity(),
            pictureConfig.border.borderBean.borderName
        )
    }

    /**
     * Shows one photo of group 0. If group 0 holds 3 photos, a photoIndex of 2 loads the third
     * one, while 3 or any negative value is ignored.
     */
    override fun refreshSubPhoto(index: Int, photoIndex: Int) {
        if (index >= 0 && index < pictureConfig.photos.photos.size) {
            if (index == 0) {
                if (photoIndex >= 0 && photoIndex < pictureConfig.photos.photos[index].photos.size) {
                    val image = rootView.findViewById<ImageView>(R.id.image)
                    ImageLoader.with(rootView.context)
                        .load(pictureConfig.photos.photos[index].photos.get(photoIndex).fileUrl)
                        .into(image)
                }
            }
        }
    }

    /**
     * The base save runs first, and then the event is reported. It holds the per-group maximum
     * counts and the actual photo counts, each joined into a string, along with the border record
     * name, the interval converted with toInt, the unlock message data and the widget code.
     */
    override fun onSave() {
        super.onSave()
        // 上报数据
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pictureConfig.photos.photos.joinToString(separator = StringDecoder.decode("")) { it.maxNum.toString() },
                pictureConfig.photos.photos.joinToString(separator = StringDecoder.decode("")) { it.photos.size.toString() },
                pictureConfig.border.borderBean.recordName,
                pictureConfig.pollingInterval.interval.toInt(),
                WidgetDetailAct.unlockInfo?.activityRef?.get()
                    ?.getMessageData() ?: "",
                getExecEntity().code
            )
        )
    }

    /**
     * The whole shared config is serialized, so this includes any edits made through the objects
     * returned by getEditConfigs.
     */
    override fun getConfigJson(): String {
        return GsonUtils.toJson(pictureConfig)
    }
}

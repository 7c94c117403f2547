/*
 * Holds one wallpaper item's display data, user state and media addresses, with defaults so an
 * unset field reads as empty, zero, false or null. The constructor's type is reported as itemType,
 * so a multi-type list adapter picks the row layout from it. The getExec overrides expose id,
 * author and vipFeatures through the base type, and the two image helpers read fixed positions of
 * imageGroup.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import java.util.ArrayList

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
open class WallPaperBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    /**
     * itemType is computed on every read rather than stored, so changing type later also changes
     * the layout the adapter chooses for this item.
     */
    override val itemType: Int
        get() = type

    //视频地址
    var videoUrl: String? = ""

    //视频下载地址
    var downloadUrl: String? = ""

    //收藏字符串
    var collectNumStr = ""

    //设计师
    var designer = ""

    //点赞数量字符串
    var likeNumStr = ""

    //标签
    var tags: String? = ""

    //下载数量
    var downloadNum = 0

    //壁纸首图
    var wallpaperImg = ""

    //点赞状态
    var likeStatus = false

    var id = 0

    //壁纸名字
    var wallpaperName = ""

    //分类id
    var categoryId = 0

    //收藏状态
    var collectStatus = false

    //图片组
    var imageGroup: ArrayList<BigImageBean>? = ArrayList()

    //视频壁纸大小
    var videoSize = ""

    var reSizeImg = ""

    //视频封面地址
    var videoImg: String? = ""

    //图片地址集合
    var imgUrls: ArrayList<String>? = ArrayList()

    //作者信息
    var author: AuthorBean? = null

    //是否VIP壁纸
    var vipFeatures = 0

    var isSelect = false

    //是否点击了
    var isClick = false

    //本地路径
    var localPathBean: LocalPathBean? = null

    //是否占用
    var isOccupy = false

    /**
     * Numeric counts kept apart from likeNumStr and collectNumStr; nothing in this class keeps the
     * number and string forms in step.
     */
    var likeNum: Int = 0
    var collectNum: Int = 0

    //标签介绍
    var tagDes: String? = ""

    //标签名字
    var tagName: String? = ""

    //标签内容时间
    var tagDayStr: String? = ""

    var rowDoc: String? = ""

    //星期
    var week: String? = ""

    /**
     * Non-null, unlike most list fields here, so callers can iterate it without a null check.
     */
    var wds: ArrayList<KeyWordsBean> = ArrayList()

    /**
     * 是否是用户壁纸
     */
    var userMakeWallpaper: Boolean = false

    var userMakeWallpaperId: String? = null

    var make = false

    //开始播放的时间
    var startPlayTime: Long = 0

    var previewImage: String? = ""

    override fun getExecId(): String {
        // The default id of 0 becomes "0".
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return author
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    //图片组中第二张图片的地址
    fun getBgUrl(): String {
        // Returns "" when imageGroup is null, has fewer than two entries, or entry 1 is null or
        // has a null imgUrl; a group holding one image gives "" rather than an index error.
        return imageGroup?.let {
            if (it.size >= 2) {
                it[1]?.imgUrl.orEmpty()
            } else {
                ""
            }
        }.orEmpty()
    }

    //封面
    fun getCoverUrl(): String {
        // Same fallbacks for position 0: a null or empty group, or a null first entry, gives "".
        return imageGroup?.let {
            if (it.size >= 1) {
                it[0]?.imgUrl.orEmpty()
            } else {
                ""
            }
        }.orEmpty()
    }

    /**
     * Joins the fields in a fixed order, each preceded by a decoded label, and closes with ")";
     * null fields appear as "null" through string concatenation, and lists and beans use their own
     * toString.
     */
    override fun toString(): String =
        StringDecoder.decode("") + type +
                StringDecoder.decode("") + pageNo +
                StringDecoder.decode("") + videoUrl +
                StringDecoder.decode("") + downloadUrl +
                StringDecoder.decode("") + collectNum +
                StringDecoder.decode("") + collectNumStr +
                StringDecoder.decode("") + designer +
                StringDecoder.decode("") + likeNum +
                StringDecoder.decode("") + likeNumStr +
                StringDecoder.decode("") + tags +
                StringDecoder.decode("") + downloadNum +
                StringDecoder.decode("") + wallpaperImg +
                StringDecoder.decode("") + likeStatus +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + categoryId +
                StringDecoder.decode("") + collectStatus +
                StringDecoder.decode("") + imageGroup +
                StringDecoder.decode("") + videoSize +
                StringDecoder.decode("") + reSizeImg +
                StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + author +
                StringDecoder.decode("") + wallpaperExposure +
                StringDecoder.decode("") + wallpaperIntentionPercent +
                StringDecoder.decode("") + imgUrls +
                StringDecoder.decode("") + tagDes +
                StringDecoder.decode("") + tagName +
                StringDecoder.decode("") + tagDayStr +
                StringDecoder.decode("") + rowDoc +
                StringDecoder.decode("") + week +
                StringDecoder.decode("") + itemType +
                ")"
}

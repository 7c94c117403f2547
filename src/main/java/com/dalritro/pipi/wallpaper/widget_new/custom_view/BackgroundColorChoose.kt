/*
 * A list entry for one background option holds a position index, an item type for MultiItemEntity
 * adapters, and a source as a color string, a resource id or a file path. @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
class BackgroundColorChoose(
    var index: Int,
    override val itemType: Int = -1,
): MultiItemEntity {

    var color: String? = StringDecoder.decode("")

    var resId: Int = -1

    var filePath: String? = ""


    companion object {
        fun fromColor(color: String): BackgroundColorChoose {
            // Both factories set index and itemType to -1 and fill only their own field.
            return BackgroundColorChoose(-1, -1).also {
                it.color = color
            }
        }
        fun fromResId(color: Int): BackgroundColorChoose {
            return BackgroundColorChoose(-1, -1).also {
                // The Int parameter is named color but is stored in resId.
                it.resId = color
            }
        }
    }

    override fun toString(): String {
        // Each field is added after its own decoded label.
        return StringDecoder.decode("") + index +
            StringDecoder.decode("") + itemType +
            StringDecoder.decode("") + color +
            StringDecoder.decode("") + resId +
            StringDecoder.decode("") + filePath + ")"
    }
}

/*
 * Maps a widget type string to its layout properties: an aspect size, a pair of pixel margins from
 * dimension resources, a support flag, a pair of scale factors, an icon name and a label. Every
 * lookup is a when over strings produced by StringDecoder, where the first matching branch wins
 * and unmatched types fall to a fixed default. marginsOrDefault forces equal margins for three
 * types before delegating to marginsFor, and matchesPackage compares a WeatherInfo type with a
 * value under one alias rule.
 */
package unnamed

import android.content.Context
import android.util.Size
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize

object WidgetSizeHelper {

    /**
     * Gives width and height as a ratio; any unmatched type gets Size(1, 1), a square.
     */
    fun sizeFor(type: String): Size = when (type) {
        StringDecoder.decode("") -> Size(16, 9)
        StringDecoder.decode("") -> Size(1, 2)
        StringDecoder.decode("") -> Size(2, 1)
        else -> Size(1, 1)
    }

    /**
     * Both entries are pixel sizes read through getDimenPixelSize, and the array always has two
     * entries; an unmatched type gets jcv_ for both.
     */
    fun marginsFor(context: Context, type: String): IntArray = when (type) {
        StringDecoder.decode("") -> intArrayOf(
            context.getDimenPixelSize(R.dimen.jcv_),
            context.getDimenPixelSize(R.dimen.aanp),
        )
        StringDecoder.decode("") -> intArrayOf(
            context.getDimenPixelSize(R.dimen.aanp),
            context.getDimenPixelSize(R.dimen.jcv_),
        )
        StringDecoder.decode("") -> intArrayOf(
            context.getDimenPixelSize(R.dimen.lcgk),
            context.getDimenPixelSize(R.dimen.lccq),
        )
        StringDecoder.decode("") -> intArrayOf(
            context.getDimenPixelSize(R.dimen.lcgk),
            context.getDimenPixelSize(R.dimen.qa__),
        )
        StringDecoder.decode("") -> intArrayOf(
            context.getDimenPixelSize(R.dimen.lcgk),
            context.getDimenPixelSize(R.dimen.jcks),
        )
        else -> intArrayOf(
            context.getDimenPixelSize(R.dimen.jcv_),
            context.getDimenPixelSize(R.dimen.jcv_),
        )
    }

    /**
     * Only a type matching one of the three branches returns true.
     */
    fun isSupported(type: String): Boolean = when (type) {
        StringDecoder.decode("") -> true
        StringDecoder.decode("") -> true
        StringDecoder.decode("") -> true
        else -> false
    }


    /**
     * Both entries are equal in every branch; an unmatched type gets 0f for both, so anything
     * scaled by it shrinks to zero.
     */
    fun scaleFor(type: String): FloatArray = when (type) {
        StringDecoder.decode("") -> floatArrayOf(0.407f, 0.407f)
        StringDecoder.decode("") -> floatArrayOf(0.443f, 0.443f)
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("") -> floatArrayOf(0.457f, 0.457f)
        else -> floatArrayOf(0f, 0f)
    }

    /**
     * Several types share one branch and therefore one icon name; anything unmatched gets the
     * fallback name.
     */
    fun iconNameFor(type: String): String = when (type) {
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("") -> StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }

    /**
     * Grouped like iconNameFor, so types that share an icon branch also share a label.
     */
    fun labelFor(type: String): String = when (type) {
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("") -> StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }

    /**
     * Branches are tried in order, so a type listed here gets jcv_ for both margins even if
     * marginsFor has its own entry for it; every other type is passed to marginsFor.
     */
    fun marginsOrDefault(context: Context, type: String): IntArray = when (type) {
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("") -> intArrayOf(
            context.getDimenPixelSize(R.dimen.jcv_),
            context.getDimenPixelSize(R.dimen.jcv_),
        )
        else -> marginsFor(context, type)
    }

    /**
     * Returns true when the type equals pkg exactly, or when the type is one of two alias values
     * and pkg equals one shared value.
     */
    fun matchesPackage(info: WeatherInfo, pkg: String): Boolean {
        // Two types are also accepted for one shared type value
        val isAliasType = info.type == StringDecoder.decode("") || info.type == StringDecoder.decode("")
        // The alias check runs first; if it fails, plain equality still lets an alias type match
        // its own value.
        if (isAliasType && pkg == StringDecoder.decode("")) {
            return true
        }
        return info.type == pkg
    }

}

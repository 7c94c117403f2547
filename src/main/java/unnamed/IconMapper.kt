/*
 * Maps a condition string to mipmap resource IDs or display text through four separate lookups: a
 * day icon, a night icon, a small icon and a replacement label. Each lookup is a Kotlin when that
 * compares the input with equals against keys from StringDecoder.decode, checking them from top to
 * bottom. No state is kept, so the methods can be called in any order.
 */
package unnamed

import com.sunny.qtbz.R

/**
 * Every call runs StringDecoder.decode again for each branch it checks, stopping at the first
 * match.
 */
object IconMapper {
    /**
     * Returns the mipmap ID of the first matching branch. Input that matches no branch, including
     * an empty or unknown string, falls to R.mipmap.vf66s9, which one explicit branch also
     * returns.
     */
    fun getDayIcon(condition: String): Int = when (condition) {
        StringDecoder.decode("") -> R.mipmap.vf66zz
        StringDecoder.decode("") -> R.mipmap.vf669z
        StringDecoder.decode("") -> R.mipmap.vf66xc
        StringDecoder.decode("") -> R.mipmap.vf665q
        StringDecoder.decode("") -> R.mipmap.vf6677
        StringDecoder.decode("") -> R.mipmap.vf66s9
        StringDecoder.decode("") -> R.mipmap.vf0gic
        StringDecoder.decode("") -> R.mipmap.vf0gnp
        StringDecoder.decode("") -> R.mipmap.vf0gfw
        StringDecoder.decode("") -> R.mipmap.vf66qq
        StringDecoder.decode("") -> R.mipmap.vf66cq
        StringDecoder.decode("") -> R.mipmap.vf0gu3
        StringDecoder.decode("") -> R.mipmap.vf0gac
        StringDecoder.decode("") -> R.mipmap.vf0gre
        else -> R.mipmap.vf66s9
    }

    /**
     * Several conditions share an icon here: vf0gtc appears twice and vf0gv_ three times. The
     * fallback vf0gbj is also the target of explicit branches.
     */
    fun getNightIcon(condition: String): Int = when (condition) {
        StringDecoder.decode("") -> R.mipmap.vf0gl1
        StringDecoder.decode("") -> R.mipmap.vf0g8c
        StringDecoder.decode("") -> R.mipmap.vf0ggk
        StringDecoder.decode("") -> R.mipmap.vf0gw4
        StringDecoder.decode("") -> R.mipmap.vf0gv_
        StringDecoder.decode("") -> R.mipmap.vf0g4j
        StringDecoder.decode("") -> R.mipmap.vf0gyb
        StringDecoder.decode("") -> R.mipmap.vf0gtc
        StringDecoder.decode("") -> R.mipmap.vf0gtc
        StringDecoder.decode("") -> R.mipmap.vf0gv_
        StringDecoder.decode("") -> R.mipmap.vf0gdq
        StringDecoder.decode("") -> R.mipmap.vf0g3_
        StringDecoder.decode("") -> R.mipmap.vf0gbj
        StringDecoder.decode("") -> R.mipmap.vf0g66
        StringDecoder.decode("") -> R.mipmap.vf0g0g
        StringDecoder.decode("") -> R.mipmap.vf0gbj
        StringDecoder.decode("") -> R.mipmap.vf0gv_
        StringDecoder.decode("") -> R.mipmap.vf0gp2
        StringDecoder.decode("") -> R.mipmap.vf0g2c
        StringDecoder.decode("") -> R.mipmap.vf0gmz
        else -> R.mipmap.vf0gbj
    }

    /**
     * Returns a replacement label for a matched condition. Otherwise it returns current unchanged,
     * so a caller can pass in the text it already shows.
     */
    fun resolveText(condition: String, current: String): String = when (condition) {
        // Three conditions map to the same label.
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        else -> current
    }

    /**
     * For unknown conditions it falls back to R.mipmap.pzre, which two branches also return.
     */
    fun getSmallIcon(condition: String): Int = when (condition) {
        StringDecoder.decode("") -> R.mipmap.pzhl
        StringDecoder.decode("") -> R.mipmap.pzek
        StringDecoder.decode("") -> R.mipmap.pzw4
        StringDecoder.decode("") -> R.mipmap.pz4j
        StringDecoder.decode("") -> R.mipmap.pzp2
        StringDecoder.decode("") -> R.mipmap.pz3_
        StringDecoder.decode("") -> R.mipmap.pzu3
        StringDecoder.decode("") -> R.mipmap.pztc
        StringDecoder.decode("") -> R.mipmap.pztc
        StringDecoder.decode("") -> R.mipmap.pzp2
        StringDecoder.decode("") -> R.mipmap.pzyb
        StringDecoder.decode("") -> R.mipmap.pzfw
        StringDecoder.decode("") -> R.mipmap.pzre
        StringDecoder.decode("") -> R.mipmap.pz0g
        StringDecoder.decode("") -> R.mipmap.pzic
        StringDecoder.decode("") -> R.mipmap.pzre
        StringDecoder.decode("") -> R.mipmap.pzp2
        StringDecoder.decode("") -> R.mipmap.pz66
        StringDecoder.decode("") -> R.mipmap.pznp
        StringDecoder.decode("") -> R.mipmap.pzmz
        else -> R.mipmap.pzre
    }
}

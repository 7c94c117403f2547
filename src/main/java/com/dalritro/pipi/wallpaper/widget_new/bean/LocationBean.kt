/*
 * Holds a resolved location with coordinates, country, province, city, district and a source
 * number. The overridden equals and hashCode compare only latitude and longitude. Two beans at the
 * same coordinates with different names therefore count as equal in sets and maps.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class LocationBean(
    val latitude: Double,
    val longitude: Double,
    val country: String = StringDecoder.decode(""),
    val province: String,
    val city: String,
    val district: String,
    val source: Int = 0
) {

    companion object {
        /**
         * Builds a fallback location with fixed coordinates and decoded names. Country and source
         * take their constructor defaults.
         */
        fun defaultLocation(): LocationBean {
            return LocationBean(
                0.0,
                104.066541,
                province = StringDecoder.decode(""),
                city = StringDecoder.decode(""),
                district = StringDecoder.decode("")
            )
        }
    }

    /**
     * With city "A", a district "A" gives "A", and a district "B" gives "A B".
     */
    fun cityAndDistrict(): String {
        return if (city == district) {
            city
        } else {
            "$city $district"
        }
    }

    // Two locations are equal when their coordinates match.
    override fun equals(other: Any?): Boolean {
        // A null or non-LocationBean argument returns false instead of throwing.
        val locationBean = other as? LocationBean ?: return false
        return locationBean.latitude == latitude && locationBean.longitude == longitude
    }

    override fun hashCode(): Int {
        // Hashes only the two fields that equals compares, mixing them with the usual
        // multiply-by-31 step.
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }


    override fun toString(): String {
        // Joins decoded label pieces with each field in declaration order, then closes with ")".
        return StringDecoder.decode("") + latitude +
                StringDecoder.decode("") + longitude +
                StringDecoder.decode("") + country +
                StringDecoder.decode("") + province +
                StringDecoder.decode("") + city +
                StringDecoder.decode("") + district +
                StringDecoder.decode("") + source +
                ")"
    }
}

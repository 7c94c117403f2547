/*
 * Converts a location-search entry, whose fields are all strings, into a LocationBean. Coordinates
 * that do not parse as doubles become 0.0.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class LocationSelectBean(
    val code: String = "",
    val nameCn: String = "",
    val districtCn: String = "",
    val provCn: String = "",
    val lng: String = "",
    val lat: String = "",
    val searchCn: String = "",
) {
    /**
     * The caller supplies source. code and searchCn are not carried into the result.
     */
    fun toLocationBean(source: Int): LocationBean {
        return LocationBean(
            latitude = lat.toDoubleOrNull() ?: 0.0,
            longitude = lng.toDoubleOrNull() ?: 0.0,
            city = nameCn,
            district = districtCn,
            province = provCn,
            source = source
        )
    }

}

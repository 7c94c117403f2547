package com.dalritro.pipi.wallpaper.base.ad

/** Kind of ad a slot shows. */
enum class AdType {
    /** Splash / full-screen ad. */
    FULL,

    /** Interstitial. */
    INSERT,

    /** Rewarded video. */
    MOTIVATIONAL,

    /** Feed ad shown in a container of the page. */
    FLOW
}

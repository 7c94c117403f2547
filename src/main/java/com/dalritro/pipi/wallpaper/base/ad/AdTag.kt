/*
 * Binds each ad slot constant to its position code, its description and the AdType that decides
 * which kind of ad it loads. Both strings of every entry come from StringDecoder.decode and are
 * produced once, when the enum class is first loaded, so later reads of adCode or adDes return
 * those same values. The 44 entries are declared in ascending number, but a slot's kind is read
 * from adType, not from its name or its place in the list.
 */
package com.dalritro.pipi.wallpaper.base.ad

import unnamed.StringDecoder

/**
 * The app's ad slots: the slot's position code, its description and the kind of ad it shows
 * (AdSlotController.Builder(tag)). The 11xxx slots are splash / full-screen, 20xxx and 22xxx
 * interstitials, 33xxx and 55xxx feed ads in a page, 44xxx rewarded videos.
 */
enum class AdTag(val adCode: String, val adDes: String, val adType: AdType) {
    /**
     * The three splash slots come first; changing a slot's kind means changing only its third
     * argument, since nothing here derives adType from the code.
     */
    AD_11001(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FULL),
    AD_11003(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FULL),
    AD_11006(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FULL),
    /**
     * Six interstitial entries follow, two in the 20xxx range and four in the 22xxx range, all of
     * them INSERT.
     */
    AD_20002(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT),
    AD_20004(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT),
    AD_22012(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT),
    AD_22016(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT),
    AD_22018(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT),
    AD_22020(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT),
    /**
     * From here to AD_33033 all twenty entries are FLOW; gaps in the numbering, such as 33003 to
     * 33008, simply have no constant.
     */
    AD_33001(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33002(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33009(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33010(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33016(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33017(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33018(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33019(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33020(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33021(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33022(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33024(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33025(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33026(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33027(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33028(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33029(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33030(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33031(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    AD_33033(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW),
    /**
     * Fourteen rewarded-video slots, each MOTIVATIONAL; a number absent from the list, such as
     * 44036, has no constant to ask for.
     */
    AD_44020(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44021(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44022(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44023(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44024(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44025(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44029(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44030(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44031(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44032(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44033(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44034(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44035(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    AD_44037(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL),
    /**
     * AD_55002 comes after the rewarded block yet is FLOW, so grouping slots by ordinal ranges
     * would misfile it; filtering on adType does not.
     */
    AD_55002(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW)
}

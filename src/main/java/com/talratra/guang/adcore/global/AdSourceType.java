/*
 * Lists the ad kinds a loader's source can report, plus OTHER and ERROR.
 */
package com.talratra.guang.adcore.global;
public enum AdSourceType {
    FEED, INTERACTION, REWARD_VIDEO, SPLASH, FULL_VIDEO, BANNER, OTHER, ERROR
}

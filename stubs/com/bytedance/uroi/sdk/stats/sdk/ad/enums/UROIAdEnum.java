/*
 * Stand-in for the UROI SDK's UROIAdEnum (the SDK is not served here). Written from the app's caller
 * unnamed/StatsReporter2, which maps its ad sources onto the ad-network constants of the nested enum ADN.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}

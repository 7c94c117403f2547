package com.talratra.guang.adcore.ad.loader.config;

/** One ad platform's ids as the ad config server sends them (a JSON list kept by AdConfigCache). */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;

    @Override
    public String toString() {
        return platform + " " + appId + " " + appKey + " " + appSecret + " " + bidType;
    }
}

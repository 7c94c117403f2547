package com.talratra.guang.adcore.ad.loader;

/**
 * The ad platforms the framework knows ({@link unnamed.AdNetworkRegistry}), each with the lowest version code
 * of its source module the core works with and the platform's name. The code carries no minimum, so every
 * platform accepts any registered module (0).
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, TopOn, Bingomobi, OPPO, VIVO, TANX, ZJ, METEOR;

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return name();
    }
}

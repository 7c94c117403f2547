package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/** The server's preload answer: how many positions load at a time, and the positions to load. */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList = new ArrayList<>();

    /** One position to preload: its id, or the virtual position id it stands under. */
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}

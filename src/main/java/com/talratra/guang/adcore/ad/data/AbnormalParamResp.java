package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The server's list of risk platforms (JSON): the cached ads of these sources are loaded again. */
@Getter
@Setter
public class AbnormalParamResp {
    private List<AbnormalParam> riskPlatforms;

    /** One risk platform: which of its ad ids and position types, above which price, and whether bidding ads count. */
    @Getter
    @Setter
    public static class AbnormalParam {
        private String platform;
        private List<String> adIds = new ArrayList<>();
        private List<Integer> adPosTypes = new ArrayList<>();
        private double ecpm;
        private boolean includeBid;
    }
}

package com.talratra.guang.adcore.ad.loader.config;

/** One entry of the product id to ad position id map (from assets, or the server's). */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}

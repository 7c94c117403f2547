package com.talratra.guang.base.log;

/** One log setting the app hands the ad framework at start-up ({@code AdConfig2.getLogConfigs}). */
public class LogConfigE {
}

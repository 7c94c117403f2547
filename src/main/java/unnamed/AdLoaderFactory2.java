/*
 * Builds the concrete loader for one ad slot from an ad request and its position configuration.
 * Only when the request's type name equals the decoded constant does it read the configuration's
 * numeric ad type and pick the matching AbstractBiddingAd subclass. It passes all six arguments to
 * that constructor unchanged. An unlisted ad type, or a different type name, leaves the result
 * null, so callers must check it. The method keeps no state between calls.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * AdLoader 工厂类 负责创建 AdLoader 对象
 */
public class AdLoaderFactory2 {

    /**
     * 创建 AdLoader
     *
     * @param activity          所在的 Activity
     * @param adRequest         广告请求对象
     * @param positionConfig    广告位配置
     * @param adListener        广告监听器
     * @param containerProvider 广告容器提供者
     * @param slotId            代码位 id
     * @return AdLoader
     */
    public static AdLoader createAdLoader(Context activity, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener adListener, AdContainer containerProvider, String slotId) {
        // Start time for the elapsed-time check just before the return.
        long methodSize = System.currentTimeMillis();
        // The empty default keeps sdkType non-null, so the equals call below never throws when the
        // request is missing.
        String sdkType = "";
        if (adRequest != null) {
            sdkType = adRequest.getAdTypeName();
        }
        // -1 matches no case label, so a null configuration ends the switch with adLoader still
        // null.
        int adType = -1;
        if (positionConfig != null) {
            adType = positionConfig.getAdType();
        }
        // Stays null unless a case below assigns it, and null is what gets returned.
        AbstractBiddingAd adLoader = null;
        // sdkType is the receiver, so this compares the request's type name with the decoded
        // constant; any other name skips the switch entirely.
        if (sdkType.equals(StringDecoder.hexDecodeFactory("bmR/"))) {
            // No label exists for 3, 9, 10, 11, 13, 14, 18, 19, 24, 28, anything above 29 or any
            // negative value, and those leave adLoader null.
            switch (adType) {
                case 1:
                    adLoader = new TypeOneAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 2:
                    adLoader = new RewardVideoAdWrapper(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 4:
                    adLoader = new BaseFullScreenAdWrapper(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 5:
                    adLoader = new CsjSplashLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 6:
                    adLoader = new TypeSixAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 8:
                    adLoader = new TypeEightAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 12:
                    adLoader = new TypeTwelveAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 15:
                    adLoader = new TypeFifteenAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 16:
                    adLoader = new TypeSixteenAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 17:
                    adLoader = new TypeSeventeenAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 20:
                    adLoader = new BannerAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 21:
                    adLoader = new TypeTwentyOneAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 22:
                    adLoader = new TypeTwentyTwoAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 23:
                    adLoader = new TypeTwentyThreeAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 29:
                    adLoader = new TypeTwentyNineAdLoader(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                // Case 7 sits after 29, but a switch matches by value, so label order does not
                // change which loader is built.
                case 7:
                    adLoader = new RewardVideoAd2(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 25:
                    adLoader = new FullScreenVideoAdapter3(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 26:
                    adLoader = new FullScreenVideoAdapter(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
                case 27:
                    adLoader = new FullScreenVideoAdapter2(activity, adRequest, positionConfig, adListener, containerProvider, slotId);
                    break;
            }
        }
        // Elapsed milliseconds for the method. It is printed only when it exceeds the constant,
        // and it never affects the returned loader.
        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343982021L) {
            System.out.println(computeMethodRuntime + "ms)");
        }
        return adLoader;
    }
}

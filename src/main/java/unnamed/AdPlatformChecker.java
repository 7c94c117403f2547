/*
 * Decides whether an ad position item is filtered out, using a per-platform boolean switch kept in
 * an MMKV instance. filter takes the item's ad platform and asks isPlatformEnabled. When the
 * answer is true, it writes several info log lines that name the platform and the ad id, then
 * returns that same answer. An empty platform is never filtered.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * <p>
 * 平台检测
 * </p>
 */
public class AdPlatformChecker implements AdReportFilter {

    public static final String TAG = StringDecoder.decode("");

    @Override
    public boolean filter(PositionConfigBean.PositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        String adPlatform = item.getAdPlatform();
        // True here means the stored switch for this platform is false. An empty platform or a
        // platform with no stored key both give false, so the item passes.
        boolean originalResult = isPlatformEnabled(adPlatform);
        boolean result = originalResult;
        if (result) {
            String tag = TAG;
            AdLogger.logInfo(tag, StringDecoder.decode(""));
            AdLogger.logInfo(tag, StringDecoder.decode(""));
            AdLogger.logInfo(tag, StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + item.getAdId());
            AdLogger.logInfo(tag, StringDecoder.decode(""));
            AdLogger.logInfo(tag, StringDecoder.decode(""));
        }
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979968L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * 读取配置中该平台的开关并取反，平台为空时返回 false
     *
     * @param adPlatform 广告平台
     */
    private boolean isPlatformEnabled(String adPlatform) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(adPlatform)) {
            long duration = System.currentTimeMillis() - currentTimeMillis;
            if (duration > 1725343979968L) {
                System.out.println(duration + "");
            }
            return false;
        }
        // The key is the platform upper-cased, so "x" and "X" share one switch. The default of
        // true for an absent key becomes false after the negation below.
        boolean originalResult = MMKV.mmkvWithID(StringDecoder.decode(""))
                .getBoolean(adPlatform.toUpperCase(), true);
        boolean result = !originalResult;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979968L) {
            System.out.println(duration + "");
        }
        return result;
    }
}

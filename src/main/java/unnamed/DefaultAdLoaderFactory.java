/*
 * Creates an ad loader only for requests whose source name matches one fixed name, ignoring case,
 * and returns null for every other source. Construction is delegated to
 * AdLoaderFactory2.createAdLoader. The source, ad type and outcome are logged under a tag built
 * from str.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂的实现, 只接受一种广告源.
 *
 */
public class DefaultAdLoaderFactory implements PrimaryAdLoaderFactory.Provider {

    private static final String TAG = StringDecoder.decode("");
    
    @Override 
    public AdLoader createLoader(Context context, AdRequest3 adRequest3, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String str) {
        long st = System.currentTimeMillis();
        String str2 = "";
        // A null request gives an empty source name, so the comparison below runs without a null
        // check.
        String sourceName = adRequest3 != null ? adRequest3.getSourceName() : str2;
        // -1 marks a missing position config; it appears only in log messages.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String str3 = StringDecoder.decode("") + str + StringDecoder.decode("");
        AdLogger.logInfo(str3, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + adType);
        // Any other source is logged as a warning and yields null, so callers must handle a null
        // loader.
        if (!sourceName.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdLogger.logWarning(str3, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            if (endTime - st > 1725343982005L) {
                System.out.println((endTime - st) + "");
            }
            return null;
        }
        // The delegate can also return null, which is logged as an error together with the ad
        // type.
        AdLoader createAdLoader = AdLoaderFactory2.createAdLoader(context, adRequest3, positionConfigItem, adListener, adContainer, str);
        if (createAdLoader != null) {
            AdLogger.logInfo(str3, StringDecoder.decode("") + createAdLoader.getClass().getSimpleName());
        } else {
            AdLogger.logError(str3, StringDecoder.decode("") + adType + StringDecoder.decode(""));
        }
        long et = System.currentTimeMillis();
        if (et - st > 1725343982005L){
            System.out.println((et - st) + "");
        }
        return createAdLoader;
    }
}

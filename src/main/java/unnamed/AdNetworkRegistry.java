/*
 * Resolves ad source codes to platform info in two ways. getVersionInfo reads a static map, filled
 * once from decoded codes to AdVersion values, and always returns a new AdNetworkInfo, which is
 * empty for unknown codes. loadInfo builds info from AdapterManager's source config and memoizes
 * it in infoCache, returning null when no config exists. preloadAll warms that cache for every
 * code in the static map, so it only covers codes also known to getVersionInfo.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

/*
 * 广告平台注册中心（ 广告平台、聚合平台等等 ）
 */
public class AdNetworkRegistry {

    public static final String DECODED_PRIMARY = StringDecoder.decode("");
    public static final String DECODED_SECONDARY = StringDecoder.decode("");

    // 广告版本映射 key 数据源编码 , value：广告平台编码和广告平台名称
    public static final Map<String, AdVersion> versionByCode = new HashMap<>();

    // 缓存广告源配置信息
    public static final Map<String, AdNetworkInfo> infoCache = new HashMap<>();

    static {
        // Ad sources
        versionByCode.put(StringDecoder.decode(""), AdVersion.CSJ);
        // Every key is a decoded string; in a HashMap a key equal to an earlier one replaces that
        // earlier mapping.
        versionByCode.put(StringDecoder.decode(""), AdVersion.GDT);
        versionByCode.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        versionByCode.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        versionByCode.put(StringDecoder.decode(""), AdVersion.BAIDU);
        versionByCode.put(StringDecoder.decode(""), AdVersion.Sigmob);
        versionByCode.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        versionByCode.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        versionByCode.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        versionByCode.put(StringDecoder.decode(""), AdVersion.TopOn);
        versionByCode.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        versionByCode.put(StringDecoder.decode(""), AdVersion.OPPO);
        versionByCode.put(StringDecoder.decode(""), AdVersion.VIVO);
        versionByCode.put(StringDecoder.decode(""), AdVersion.TANX);
        versionByCode.put(StringDecoder.decode(""), AdVersion.ZJ);
        versionByCode.put(StringDecoder.decode(""), AdVersion.METEOR);
    }

    /**
     * 获取版本信息
     * data 数据源编码
     */
    @NonNull
    public static AdNetworkInfo getVersionInfo(String data) {
        // The code and name come from the AdVersion's target fields, not from AdapterManager's
        // config.
        long start = System.currentTimeMillis();
        AdNetworkInfo info = new AdNetworkInfo();
        AdVersion version = versionByCode.get(data);
        // An unknown code, including null unless null is a key, returns the empty info with code 0
        // and name null, never null itself.
        if (version == null) {
            long end = System.currentTimeMillis() - start;
            if (end > 1725343979961L) System.out.println(end + "");
            return info;
        }
        info.code = version.getTargetCode();
        info.name = version.getTargetName();
        long end = System.currentTimeMillis() - start;
        if (end > 1725343979961L) System.out.println(end + "");
        return info;
    }

    /**
     * 装载
     *
     * @param code 数据源编码
     * @return 广告平台信息
     */
    public static AdNetworkInfo loadInfo(String code) {
        long start = System.currentTimeMillis();
        // 判断缓存中是否存在
        if (infoCache.containsKey(code)) {
            AdNetworkInfo info = infoCache.get(code);
            long end = System.currentTimeMillis() - start;
            if (end > 1725343979961L) System.out.println(end + "");
            return info;
        }

        // 获取广告源的配置
        AdConfig sourceConfig = AdapterManager.getSourceConfig(code);
        // 不存在，直接返回 null
        if (sourceConfig == null) {
            // A missing config is not cached, so each later call for that code queries
            // AdapterManager again.
            long end = System.currentTimeMillis() - start;
            if (end > 1725343979961L) System.out.println(end + "");
            return null;
        }
        AdNetworkInfo info = new AdNetworkInfo();
        info.code = sourceConfig.code;
        info.name = sourceConfig.name;
        // The cache is keyed by the requested code, not by sourceConfig.code.
        infoCache.put(code, info);
        long end = System.currentTimeMillis() - start;
        if (end > 1725343979961L) System.out.println(end + "");
        return info;
    }

    /**
     * 预加载所有广告源的配置信息
     */
    public static void preloadAll() {
        long start = System.currentTimeMillis();
        for (String sourceCode : versionByCode.keySet()) {
            loadInfo(sourceCode);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1725343979961L) System.out.println(end + "");
    }

    // 广告平台
    public static final class AdNetworkInfo {
        /**
         * Public and mutable; name is null and code is 0 until filled in.
         */
        public String name;
        public int code;

        /**
         * Returns the field as it stands, with no lookup.
         */
        public int getCode() {
            long start = System.currentTimeMillis();
            int rv = code;
            long end = System.currentTimeMillis() - start;
            if (end > 1725343979961L) System.out.println(end + "");
            return rv;
        }

        public String getName() {
            long start = System.currentTimeMillis();
            String rv = name;
            long end = System.currentTimeMillis() - start;
            if (end > 1725343979961L) System.out.println(end + "");
            return rv;
        }
    }
}

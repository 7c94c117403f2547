package unnamed;

/** The ids and extras of the last Baidu ad request, as the Baidu loaders read them from the SDK's request. */
public final class AdRequestInfo {
    private static String placementId;
    private static String extra;
    private static String deeplink;
    private static String appKey;
    private static String appId;
    private static String customExt;

    private AdRequestInfo() {
    }

    public static void setPlacementId(String value) {
        placementId = value;
    }

    public static void setExtra(String value) {
        extra = value;
    }

    public static void setDeeplink(String value) {
        deeplink = value;
    }

    public static void setAppKey(String value) {
        appKey = value;
    }

    public static void setAppId(String value) {
        appId = value;
    }

    public static void setCustomExt(String value) {
        customExt = value;
    }
}

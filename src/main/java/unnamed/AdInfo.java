package unnamed;

/**
 * The SDK ad's own data that a loader collects for the reports ({@code AdLoader.reportAdInfo()}): the
 * advertised app or product and the SDK's ids for the ad.
 */
public class AdInfo extends AdInfo2 {
    private String name;
    private String corporation;
    private String appId;
    private String appName;
    private String posId;
    private String adType;
    private String sessionId;
    private String pluginVersion;
    private String userId;

    public void setName(String name) {
        this.name = name;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

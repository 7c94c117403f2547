/*
 * Compile-time constants giving the application id, build type and debug flag.
 */
package unnamed;

public final class AdvertBuildInfo {

    public static final String applicationId = "com.sensorsdata.analytics.advert";
    public static final String buildType = "release";

    public static final boolean debug = false;
}

/*
 * Compile-time constants describing a release build: version name and code, application id, an
 * empty flavor and the debug flag.
 */
package unnamed;

public final class BuildInfo2 {

    public static final String versionName = "4.1.0";
    public static final int versionCode = 31;


    public static final String applicationId = "com.contrarywind.view";

    /**
     * Holds the same value as applicationId and is marked deprecated.
     */
    @Deprecated public static final String libraryPackage = "com.contrarywind.view";

    public static final String flavor = "";

    public static final String buildType = "release";

    public static final boolean debug = false;
}

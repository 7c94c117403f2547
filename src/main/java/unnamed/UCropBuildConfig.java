package unnamed;

public final class UCropBuildConfig {
    // Fields from build type: release
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yalantis.ucrop";
    public static final String BUILD_TYPE = "release";
}

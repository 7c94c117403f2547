/*
 * Build constants fixing a release build type with debugging switched off.
 */
package unnamed;

public final class BuildConfig4 {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.chad.library";
    public static final String BUILD_TYPE = "release";
}

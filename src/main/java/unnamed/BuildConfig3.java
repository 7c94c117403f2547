/*
 * Fixed build-time constants for a release, non-debug build: version code 1, version name "1.0",
 * an empty flavor and package identifiers.
 */
package unnamed;

public final class BuildConfig3 {
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TYPE = "release";

  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.mpaas";
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.mpaas";
  public static final String FLAVOR = "";
}

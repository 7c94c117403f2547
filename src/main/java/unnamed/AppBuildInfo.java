/*
 * Holds fixed build constants for a release build with debugging off, no flavor, a version code of
 * -1 and an empty version name.
 */
package unnamed;

public final class AppBuildInfo {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "de.hdodenhof.circleimageview";
  public static final String LIBRARY_PACKAGE_NAME = "de.hdodenhof.circleimageview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

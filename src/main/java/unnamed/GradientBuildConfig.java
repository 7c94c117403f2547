/*
 * Compile-time build constants: a debug flag, an application identifier, the build type, an empty
 * flavor and a version code of -1.
 */
package unnamed;

public final class GradientBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.flyjingfish.gradienttextviewlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
}

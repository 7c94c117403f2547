/*
 * Compile-time constants for build settings: a database package name, a build type and a debug
 * flag.
 */
package unnamed;

public final class BuildConfigValues {
  public static final String DATABASE_PACKAGE = "com.google.android.exoplayer2.database";

  /** The type of the build. */
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}

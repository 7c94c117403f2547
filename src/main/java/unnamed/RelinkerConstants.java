/*
 * Build flags and the sentinel INVALID_ID; being compile-time constants, their values are inlined
 * into callers.
 */
package unnamed;

public final class RelinkerConstants {

	public static final boolean DEBUG = false;

	public static final String TOKEN = "";

	public static final String SECRET = "";

	public static final String BUILD_TYPE = "release";

	public static final String RELINKER_PACKAGE = "com.getkeepsafe.relinker";

	public static final int INVALID_ID = -1;

}

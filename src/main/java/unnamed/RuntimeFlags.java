package unnamed;

/**
 * Defaults read when an ad position record is built.
 */
public class RuntimeFlags {

    /** A new record starts active. */
    public static boolean isActiveByDefault() {
        return true;
    }
}

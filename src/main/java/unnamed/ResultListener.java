package unnamed;

/** The answer of the app's usability check (AppGate). */
public interface ResultListener {
    /** @param blocked true when a notice was shown (the app is unusable or logged out), false when the app may go on */
    void onResult(boolean blocked);

    default void onCancel() {
    }
}

package unnamed;

/** The result of starting an ad source's SDK ({@link AdapterManager#startWithCallback}): success, or the error. */
public interface ListenerCallback {
    void onResult(boolean success, String error);
}

package unnamed;

/** The result of an account load ({@link PermissionSettings#loadAccount}): success, or the error's message. */
public interface ActionCallback {
    void onResult(boolean success, String message);
}

package unnamed;

/** Waits for the answer of a permission check ({@link PermissionSettings#requestWithListener}). */
public interface EventData {
    void onEvent(AppConfigResponse result);
}

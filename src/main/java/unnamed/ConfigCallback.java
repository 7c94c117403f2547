package unnamed;

/** Receives the app's configuration answer ({@link PermissionSettings#requestConfig}). */
public interface ConfigCallback {
    void onConfig(AppConfigResponse config);
}

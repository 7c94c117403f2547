package unnamed;

/**
 * The app's own check of a permission answer ({@link AdConfig2#isStrictMode}): it decides whether
 * the answer stays pending ({@link PermissionSettings}).
 */
public interface ResultLoader {
    void resolve(AppConfigResponse answer, BoolListener listener);

    interface BoolListener {
        void onResult(boolean value);
    }
}

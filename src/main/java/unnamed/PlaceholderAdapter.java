package unnamed;

import android.content.Context;

/**
 * Stands for an ad source whose adapter is not in the app ({@link AdapterManager#getAdapter}): it keeps
 * the source's name, and its SDK never comes up.
 */
public class PlaceholderAdapter extends AdRequest3 {

    private final String sourceName;

    public PlaceholderAdapter(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void init(Context context, AdConfig2 config) {
    }

    @Override
    public void initSdk(Context context, AdConfig2 config, AdInitCallback callback) {
        if (callback != null) {
            callback.onResult(false, sourceName);
        }
    }

    @Override
    public String getSdkName() {
        return sourceName;
    }
}

package unnamed;

import android.util.ArrayMap;

/** The custom parameters a Baidu request carries for a code slot ({@link BiddingAdLoader#createRequestBuilder}). */
public class CustomExtManager {
    private static final CustomExtManager INSTANCE = new CustomExtManager();

    public static CustomExtManager getInstance() {
        return INSTANCE;
    }

    /** The slot's custom parameters; null: the app sets none, so the request goes without them. */
    public ArrayMap<String, String> getCustomExt(String slotId, boolean special) {
        return null;
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the common request fields (channel and app key) to a signed parameter set ({@link SdkCore#getSignedParams}). */
public final class ParamsHelper {
    private ParamsHelper() {
    }

    public static void appendCommon(JSONObject params) throws JSONException {
        params.put(StringUtils2.decode(""), SdkCore.getChannelId());
        params.put(StringUtils2.decode(""), SdkCore.getAppKey());
    }
}

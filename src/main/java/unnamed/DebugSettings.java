package unnamed;

import com.blankj.utilcode.util.SPUtils;

/** Debug builds: the version code a tester has set in place of the app's own; none by default. */
public final class DebugSettings {

    private DebugSettings() {
    }

    public static String getVersionCodeOverride() {
        return SPUtils.getInstance().getString(StringDecoder.decode(""), null);
    }
}

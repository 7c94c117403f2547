package unnamed;

import android.content.Context;

/** Flags the ad framework keeps on the device ({@link DeviceIdManager} marks a failed id query). */
public class Storage {

    private Storage() {
    }

    public static void setFlag(Context context, String key, boolean value) {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }
}

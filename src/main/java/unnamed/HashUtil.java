package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

/** Digests of ids the framework reports instead of the ids themselves (lower-case hex MD5; blank stays blank). */
public final class HashUtil {
    private HashUtil() {
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return EncryptUtils.encryptMD5ToString(text).toLowerCase(Locale.ROOT);
    }
}

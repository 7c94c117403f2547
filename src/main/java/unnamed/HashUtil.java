package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

/** MD5 digests as lower-case hex ("" for null or empty input). */
public final class HashUtil {
    private HashUtil() {
    }

    public static String md5(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}

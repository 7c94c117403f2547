package unnamed;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    private static final String TAG = "e04";

    private AesCrypto() { }

    public static byte[] initKey() {
        try {
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            kg.init(256);
            SecretKey sk = kg.generateKey();
            return sk.getEncoded();
        } catch (Exception e) {
            AdLogger.logError(TAG, "initKey", e);
            return null;
        }
    }
    public static byte[] encrypt(byte[] data, byte[] key) {
        final byte[] result;
        //参数验证
        if(data == null || key == null)
            return null;

        try {
            SecretKeySpec k = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            result = cipher.doFinal(data);
        } catch (Exception e){
            AdLogger.logError(TAG, "encrypt", e);
            return null;
        }

        return result;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        final byte[] result;
        //参数验证
        if(data == null || key == null)
            return null;

        try {
            SecretKeySpec k = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, k);
            result = cipher.doFinal(data);
        } catch (Exception e){
            AdLogger.logError(TAG, "decrypt", e);
            return null;
        }

        return result;
    }

}

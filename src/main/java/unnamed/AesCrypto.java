/*
 * Generates AES keys and encrypts or decrypts byte arrays with AES-GCM, logging any failure
 * through AdLogger and returning null instead of throwing. encrypt emits the IV followed by
 * ciphertext and tag, and decrypt reads that same layout back, so both need the same key.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    private static final String TAG = "e04";

    private AesCrypto() { }

    public static byte[] initKey() {
        try {
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            // A 256-bit key makes getEncoded return 32 bytes; encrypt and decrypt also accept 16-
            // or 24-byte keys, while any other length makes cipher init fail and the call return
            // null.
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
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            // No IV is passed to init, so the provider generates a fresh random one on every call,
            // and doFinal appends the 128-bit authentication tag to the ciphertext.
            byte[] iv = cipher.getIV();
            byte[] body = cipher.doFinal(data);
            // the random IV goes in front of the ciphertext; decrypt reads it back from there
            result = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            // For example, 10 input bytes with a 12-byte IV give 12 + 10 + 16 = 38 output bytes.
            System.arraycopy(body, 0, result, iv.length, body.length);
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
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are taken as the IV with a 128-bit tag; shorter input, a wrong
            // key or altered bytes make init or doFinal throw, so the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, k, new GCMParameterSpec(128, data, 0, 12));
            result = cipher.doFinal(data, 12, data.length - 12);
        } catch (Exception e){
            AdLogger.logError(TAG, "decrypt", e);
            return null;
        }

        return result;
    }

}

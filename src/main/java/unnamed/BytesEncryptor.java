package unnamed;

/** An encryptor of report bytes, as the analytics SDK's encryptor takes them ({@link ChainedEncryptor} wraps one). */
public interface BytesEncryptor {
    byte[] encrypt(byte[] rawBytes, int type);
}

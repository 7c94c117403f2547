/*
 * Adapts any BytesEncryptor to IEncryptorType, reporting a type name and forwarding encryption to
 * the wrapped delegate.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.applog.encryptor.IEncryptorType;

/**Exposes a BytesEncryptor as an IEncryptorType.*/
public class ChainedEncryptor implements IEncryptorType, BytesEncryptor {

    public final BytesEncryptor delegate;

    public final String type;

    public ChainedEncryptor(BytesEncryptor delegate, String type) {
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public String encryptorType() {
        // A null or empty type falls back to "a".
        return TextUtils.isEmpty(type) ? "a" : type;
    }

    @Override
    public byte[] encrypt(byte[] rawBytes, int type) {
        // With no delegate, the input bytes are returned unchanged.
        return delegate != null ? delegate.encrypt(rawBytes, type) : rawBytes;
    }
}

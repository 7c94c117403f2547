/*
 * Stand-in for the AppLog SDK's IEncryptorType (the SDK is not served here). Written from the app's
 * class unnamed/ChainedEncryptor, which implements it by naming its encryptor type.
 */
package com.bytedance.applog.encryptor;

public interface IEncryptorType {
    String encryptorType();
}

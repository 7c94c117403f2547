/*
 * Stand-in for the Shuzilm device-ID SDK's Listener (the SDK is not served here). Written from the app's
 * callers unnamed/DeviceIdManager (lambdas) and unnamed/OaidInitializer (anonymous classes): one
 * method that receives the id, so it stays a functional interface.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}

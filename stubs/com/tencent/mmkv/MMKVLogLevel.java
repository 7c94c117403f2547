/*
 * Stand-in for MMKV's MMKVLogLevel (MMKV's native library cannot load on a JVM, so the MMKV stand-in
 * replaces the library). Written from the app's caller unnamed/SdkCore, which passes LevelDebug to
 * MMKV.setLogLevel.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug
}

/*
 * Stand-in for MMKV's MMKV class. The real library keeps its data in a native library (libmmkv.so, an
 * Android binary) that cannot load on a JVM, so this is a small pure-Java key-value store. Written from
 * the app's callers: unnamed/SdkCore (initialize, setLogLevel), unnamed/UserInfoManager,
 * AdCacheRepository, AdStatsManager, ExposureLimiter, AdConfigCache and InnerBuyRepository (encode,
 * decodeString/decodeLong/decodeBool, getInt, getBoolean, containsKey, remove, clearAll), and the framework's
 * other stores (ConfigManager, PermissionSettings, AppGate, StatsReporter ...), each one store per ID (mmkvWithID).
 *
 * It really keeps values: each ID is one store, the same object for the same ID, holding its values in
 * memory and writing every change through to the SharedPreferences file "mmkv_<id>" of the context given
 * to initialize(), from which it is loaded again when first opened. Reading a key with another type than
 * it was stored with answers the default. Like the real library, a store cannot be opened before
 * initialize().
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV implements SharedPreferences.Editor {

    private static volatile Context appContext;
    private static final Map<String, MMKV> STORES = new HashMap<>();

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final SharedPreferences file;

    private MMKV(SharedPreferences file) {
        this.file = file;
        for (Map.Entry<String, ?> e : file.getAll().entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                values.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Remembers the application context the stores are kept in; answers the root directory name. */
    public static String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static void setLogLevel(MMKVLogLevel level) {
        // No native log here.
    }

    public static MMKV mmkvWithID(String mmapID) {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("MMKV.initialize(Context) must be called before opening a store");
        }
        synchronized (STORES) {
            MMKV store = STORES.get(mmapID);
            if (store == null) {
                String name = "mmkv_" + String.valueOf(mmapID).replace(File.separatorChar, '_');
                store = new MMKV(context.getSharedPreferences(name, Context.MODE_PRIVATE));
                STORES.put(mmapID, store);
            }
            return store;
        }
    }

    // ---- writing ----

    public synchronized boolean encode(String key, String value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            remove(key);
            return true;
        }
        values.put(key, value);
        file.edit().putString(key, value).apply();
        return true;
    }

    public synchronized boolean encode(String key, long value) {
        if (key == null) {
            return false;
        }
        values.put(key, value);
        file.edit().putLong(key, value).apply();
        return true;
    }

    public synchronized boolean encode(String key, int value) {
        if (key == null) {
            return false;
        }
        values.put(key, value);
        file.edit().putInt(key, value).apply();
        return true;
    }

    public synchronized boolean encode(String key, boolean value) {
        if (key == null) {
            return false;
        }
        values.put(key, value);
        file.edit().putBoolean(key, value).apply();
        return true;
    }

    // ---- reading ----

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = key == null ? null : values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = key == null ? null : values.get(key);
        return (v instanceof Long || v instanceof Integer) ? ((Number) v).longValue() : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = key == null ? null : values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    /** SharedPreferences-style read, as the real class offers. */
    public int getInt(String key, int defaultValue) {
        Object v = key == null ? null : values.get(key);
        return (v instanceof Integer || v instanceof Long) ? ((Number) v).intValue() : defaultValue;
    }

    /** SharedPreferences-style read, as the real class offers. */
    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return key != null && values.containsKey(key);
    }

    public void clearAll() {
        clear();
    }

    // ---- SharedPreferences.Editor, as the real class offers: changes apply at once ----

    @Override
    public synchronized SharedPreferences.Editor remove(String key) {
        if (key != null) {
            values.remove(key);
            file.edit().remove(key).apply();
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        encode(key, value);
        return this;
    }

    @Override
    public synchronized SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        if (key != null) {
            if (value == null) {
                remove(key);
            } else {
                Set<String> copy = new HashSet<>(value);
                values.put(key, copy);
                file.edit().putStringSet(key, copy).apply();
            }
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    @Override
    public synchronized SharedPreferences.Editor putFloat(String key, float value) {
        if (key != null) {
            values.put(key, value);
            file.edit().putFloat(key, value).apply();
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    @Override
    public synchronized SharedPreferences.Editor clear() {
        values.clear();
        file.edit().clear().apply();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
        // Every change is already kept.
    }
}

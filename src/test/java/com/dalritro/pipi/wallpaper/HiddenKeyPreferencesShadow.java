/*
 * Shadows SharedPreferencesImpl's typed getters under Robolectric. A value stored under a key as
 * one type, then read as another, gives the caller's default instead of throwing. Each getter
 * calls the real implementation through a direct reflector. orDefault turns the ClassCastException
 * that the real getter throws on a type mismatch into that default.
 */
package com.dalritro.pipi.wallpaper;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Set;
import java.util.function.Supplier;

/**
 * The test host's stored settings: the app's setting keys are hidden (StringDecoder gives them back
 * blank), so its settings of every type share one key; reading a value stored there as another type
 * gives the default, as reading a key that holds nothing does.
 */
@Implements(className = "android.app.SharedPreferencesImpl")
public class HiddenKeyPreferencesShadow {

    /**
     * Direct calls reach the real getters instead of re-entering these shadow methods, which would
     * recurse.
     */
    @ForType(className = "android.app.SharedPreferencesImpl")
    interface PreferencesReflector {
        @Direct
        String getString(String key, String defValue);

        @Direct
        Set<String> getStringSet(String key, Set<String> defValues);

        @Direct
        int getInt(String key, int defValue);

        @Direct
        long getLong(String key, long defValue);

        @Direct
        float getFloat(String key, float defValue);

        @Direct
        boolean getBoolean(String key, boolean defValue);
    }

    @org.robolectric.annotation.RealObject
    private Object realPreferences;

    /**
     * Wraps the real preferences object behind this shadow, anew on each call.
     */
    private PreferencesReflector real() {
        return reflector(PreferencesReflector.class, realPreferences);
    }

    /**
     * Only ClassCastException is caught; any other exception from the read still propagates. For
     * example, an int stored under key k and read with getString(k, "x") gives "x".
     */
    private static <T> T orDefault(Supplier<T> read, T defValue) {
        try {
            return read.get();
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Implementation
    protected String getString(String key, String defValue) {
        return orDefault(() -> real().getString(key, defValue), defValue);
    }

    @Implementation
    protected Set<String> getStringSet(String key, Set<String> defValues) {
        return orDefault(() -> real().getStringSet(key, defValues), defValues);
    }

    @Implementation
    protected int getInt(String key, int defValue) {
        return orDefault(() -> real().getInt(key, defValue), defValue);
    }

    @Implementation
    protected long getLong(String key, long defValue) {
        return orDefault(() -> real().getLong(key, defValue), defValue);
    }

    @Implementation
    protected float getFloat(String key, float defValue) {
        return orDefault(() -> real().getFloat(key, defValue), defValue);
    }

    @Implementation
    protected boolean getBoolean(String key, boolean defValue) {
        return orDefault(() -> real().getBoolean(key, defValue), defValue);
    }
}

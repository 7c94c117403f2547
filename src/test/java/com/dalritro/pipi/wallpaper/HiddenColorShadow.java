package com.dalritro.pipi.wallpaper;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The test host's colour parsing: the app's colour strings are hidden (StringDecoder gives them back
 * blank), so a blank one is drawn mid grey; any other string parses as Android parses it.
 */
@Implements(Color.class)
public class HiddenColorShadow {

    @ForType(Color.class)
    interface ColorReflector {
        @Static
        @Direct
        int parseColor(String colorString);
    }

    @Implementation
    protected static int parseColor(String colorString) {
        if (colorString.trim().isEmpty()) {
            return 0xFF888888;
        }
        return reflector(ColorReflector.class).parseColor(colorString);
    }
}

package com.dalritro.pipi.wallpaper;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The test host's resources: the names the app looks resources up by are hidden (StringDecoder gives
 * them back blank), so getIdentifier finds none and answers 0; reading an integer under that id gives
 * 0 (the code takes 0 as "none"); every other id reads as Android reads it.
 */
@Implements(Resources.class)
public class HiddenResourceShadow extends ShadowResources {

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getInteger(int id);
    }

    @RealObject
    private Resources realResources;

    @Implementation
    protected int getInteger(int id) {
        if (id == 0) {
            return 0;
        }
        return reflector(ResourcesReflector.class, realResources).getInteger(id);
    }
}

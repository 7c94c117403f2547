package com.talratra.guang.adsource.gdtsource.apk;

/**
 * What the GDT source can do with an advertised app: nothing (no app), install it, or open it.
 */
public final class GdtApkType {
    private GdtApkType() {
    }

    public enum Type {
        NO_APP,
        INSTALL,
        OPEN
    }
}

package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

/** Rendering settings of the 4D wallpaper: the quality level picked for the screen's density. */
public class SettingsObject {
    private int quality;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}

/*
 * Builds a fixed ThemesListObject entry from constant values. It is marked installed and free of
 * cost, with the front and middle layers included and flagged 4D and the back layer not 4D.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import unnamed.StringDecoder;

public class TestThemeObject extends ThemesListObject {
    public TestThemeObject() {
        this.backIs4D = false;
        this.category = 9;
        this.frontIs4D = true;
        this.idx = 2122;
        this.includedFront = true;
        this.includedMiddle = true;
        this.keywords = StringDecoder.decode("");
        this.mVersion = 1;
        this.middleIs4D = true;
        this.payed = false;
        this.status = Status.INSTALLED;
        this.themeFile = StringDecoder.decode("");
        this.themeInfo = StringDecoder.decode("");
        this.themeName = StringDecoder.decode("");
        this.tokensCost = 0;
        // Read from the clock at construction, so two instances differ in this field even though
        // everything else is constant.
        this.uploaded = System.currentTimeMillis();
    }
}

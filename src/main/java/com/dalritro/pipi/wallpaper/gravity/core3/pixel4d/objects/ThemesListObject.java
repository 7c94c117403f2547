/*
 * Describes one installed gravity theme by scanning its files on disk. The two-argument
 * constructor joins the base and theme paths and collects each existing layer image with its
 * optional mask into two parallel lists. It then derives which depth planes are present from the
 * layer count.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

/**
 * A gravity theme: its layered images, back to front, as the downloader stored them under the
 * cache folder ({@code <base><themePath><index><suffix>}), each with its mask where there is one.
 */
public class ThemesListObject implements Serializable {

    public enum Status {
        INSTALLED
    }

    /** Highest layer index looked for. */
    private static final int MAX_LAYERS = 16;

    public boolean backIs4D;
    public int category;
    public boolean frontIs4D;
    public int idx;
    public boolean includedFront;
    public boolean includedMiddle;
    public String keywords;
    public int mVersion;
    public boolean middleIs4D;
    public boolean payed;
    public Status status;
    public String themeFile;
    public String themeInfo;
    public String themeName;
    public int tokensCost;
    public long uploaded;

    public final List<String> layers = new ArrayList<>();
    public final List<String> masks = new ArrayList<>();

    public ThemesListObject() {
    }

    public ThemesListObject(String basePath, String themePath) {
        // Plain concatenation with no separator, so basePath must already end with one where a
        // folder is meant.
        this.themeFile = basePath + themePath;
        this.status = Status.INSTALLED;
        // Indices 0 to 16 inclusive are tried and missing ones skipped. Layers therefore stay
        // compact, and masks keeps a null entry for each layer without a mask.
        for (int index = 0; index <= MAX_LAYERS; index++) {
            File image = new File(themeFile + index + StringDecoder.decode(""));
            if (!image.isFile()) {
                continue;
            }
            layers.add(image.getPath());
            File mask = new File(themeFile + index + StringDecoder.decode(""));
            masks.add(mask.isFile() && !mask.equals(image) ? mask.getPath() : null);
        }
        // For example, images at indices 0, 2 and 5 give three layers, so middle and front are
        // both present and 4D.
        this.includedMiddle = layers.size() > 1;
        this.includedFront = layers.size() > 2;
        this.backIs4D = true;
        this.middleIs4D = includedMiddle;
        this.frontIs4D = includedFront;
    }
}

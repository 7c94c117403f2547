/*
 * Holds the descriptive data of one ad: ten string fields and an int index, each read and written
 * only through its own getter and setter. Every accessor does the same thing around its single
 * field access: it takes the wall-clock time before and after, and prints the difference with an
 * "ms)" suffix only when that difference exceeds a fixed constant. No accessor validates, copies
 * or transforms its value, so nulls and any int are stored and returned as given. The class is
 * abstract but declares no abstract methods and no constructor, so instances come only from
 * subclasses, which see the private fields only through these accessors.
 */
package unnamed;

public abstract class AdInfo2 {
    /**
     * No field has an initializer: the strings start as null and index as 0 until a setter runs,
     * so readers must expect null for any value that was never set.
     */
    private String imageUrl;
    private String packageName;
    private String token;
    private String adId;
    private String title;
    private String description;
    private String landingUrl;
    /**
     * Stored exactly as passed; negative values are not rejected, and nothing in this class ties
     * it to a position in any collection.
     */
    private int index;
    private String creativeId;
    private String sourceName;
    private String extra;

    /**
     * Replaces the description outright; passing null clears it.
     */
    public void setDescription(String value) {
        long start = System.currentTimeMillis();
        this.description = value;
        long elapsed = System.currentTimeMillis() - start;
        // Timing uses System.currentTimeMillis, a wall clock, so the difference can be negative if
        // the clock is adjusted between the two reads, and a negative value never passes this
        // comparison.
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns whatever setExtra last stored, with no parsing or splitting of its contents.
     */
    public String getExtra() {
        long start = System.currentTimeMillis();
        String result = extra;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public String getPackageName() {
        long start = System.currentTimeMillis();
        String result = packageName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public int getIndex() {
        long start = System.currentTimeMillis();
        // The value is captured in a local before the closing timestamp, so the value returned is
        // the one read inside the timed span, and the timing check cannot change it.
        int result = index;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public String getCreativeId() {
        long start = System.currentTimeMillis();
        String result = creativeId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Stores the token reference as given; nothing here masks, trims or copies it.
     */
    public void setToken(String value) {
        long start = System.currentTimeMillis();
        this.token = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setSourceName(String value) {
        long start = System.currentTimeMillis();
        this.sourceName = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getLandingUrl() {
        long start = System.currentTimeMillis();
        String result = landingUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setExtra(String value) {
        long start = System.currentTimeMillis();
        this.extra = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getAdId() {
        long start = System.currentTimeMillis();
        String result = adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setTitle(String value) {
        long start = System.currentTimeMillis();
        this.title = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setLandingUrl(String value) {
        long start = System.currentTimeMillis();
        this.landingUrl = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getDescription() {
        long start = System.currentTimeMillis();
        String result = description;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setImageUrl(String value) {
        long start = System.currentTimeMillis();
        this.imageUrl = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getTitle() {
        long start = System.currentTimeMillis();
        String result = title;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public String getToken() {
        long start = System.currentTimeMillis();
        String result = token;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setPackageName(String value) {
        long start = System.currentTimeMillis();
        this.packageName = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * A plain int assignment: unlike the string setters, null cannot be passed, and the value read
     * before any call is 0.
     */
    public void setIndex(int value) {
        long start = System.currentTimeMillis();
        this.index = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * No trimming or case folding is applied, so a later getAdId returns the exact string passed
     * here, and comparisons against it must use that exact form.
     */
    public void setAdId(String value) {
        long start = System.currentTimeMillis();
        this.adId = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getSourceName() {
        long start = System.currentTimeMillis();
        String result = sourceName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setCreativeId(String value) {
        long start = System.currentTimeMillis();
        this.creativeId = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the stored reference unchanged; since String is immutable, a caller holding it
     * cannot alter what other readers see.
     */
    public String getImageUrl() {
        long start = System.currentTimeMillis();
        String result = imageUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

}

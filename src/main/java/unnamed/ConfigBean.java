/*
 * Holds six nullable strings that are written through setter-style methods and read through
 * getters whose names differ from the field names, and gives them value equality, hashing and a
 * text form. equals and hashCode both read every field through its getter in the same order:
 * part1, part5, part4, part3, part6, part2. Two beans that compare equal therefore produce the
 * same hash. canEqual lets equals reject a peer that declines the comparison, which keeps the
 * relation symmetric. No value is validated, so any field may stay null.
 */
package unnamed;

/**
 * Instances are mutable and have no locking, so a bean shared across threads needs outside
 * synchronization. Changing a field after the bean is used as a hash key changes its hash.
 */
public class ConfigBean {
    /**
     * Read by getAppId and written only by putParam.
     */
    private String part1;
    /**
     * Read by getUserId and written by setPart2.
     */
    private String part2;
    /**
     * Read by getVendorName and written by setPart3.
     */
    private String part3;
    /**
     * Read by getAccountName and written by setPart4.
     */
    private String part4;
    /**
     * Read by getOaid and written by setPart5.
     */
    private String part5;
    /**
     * Read by getModelName and written by setPart6.
     */
    private String part6;

    @Override
    public boolean equals(Object o) {
        long ct = System.currentTimeMillis();
        if (o == this) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return true;
        }
        if (!(o instanceof ConfigBean)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        ConfigBean other = (ConfigBean) o;
        // The other object is asked, not this one, so a subclass that overrides canEqual can
        // refuse equality with a plain ConfigBean in both directions.
        if (!other.canEqual(this)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        String this$part1 = this.getAppId();
        String other$part1 = other.getAppId();
        // Null-safe comparison: two nulls count as equal, a null and a non-null differ, and
        // otherwise String.equals decides. The five checks below follow the same pattern.
        if (this$part1 == null ? other$part1 != null : !this$part1.equals(other$part1)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        String this$part5 = this.getOaid();
        String other$part5 = other.getOaid();
        if (this$part5 == null ? other$part5 != null : !this$part5.equals(other$part5)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        String this$part4 = this.getAccountName();
        String other$part4 = other.getAccountName();
        if (this$part4 == null ? other$part4 != null : !this$part4.equals(other$part4)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        String this$part3 = this.getVendorName();
        String other$part3 = other.getVendorName();
        if (this$part3 == null ? other$part3 != null : !this$part3.equals(other$part3)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        String this$part6 = this.getModelName();
        String other$part6 = other.getModelName();
        if (this$part6 == null ? other$part6 != null : !this$part6.equals(other$part6)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        String this$part2 = this.getUserId();
        String other$part2 = other.getUserId();
        if (this$part2 == null ? other$part2 != null : !this$part2.equals(other$part2)) {
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980006L) {
                System.out.println(l + "");
            }
            return false;
        }
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return true;
    }

    @Override
    public int hashCode() {
        long ct = System.currentTimeMillis();
        int PRIME = 59;
        int result = 1;
        String $part1 = this.getAppId();
        result = result * PRIME + ($part1 == null ? 43 : $part1.hashCode());
        String $part5 = this.getOaid();
        result = result * PRIME + ($part5 == null ? 43 : $part5.hashCode());
        String $part4 = this.getAccountName();
        result = result * PRIME + ($part4 == null ? 43 : $part4.hashCode());
        String $part3 = this.getVendorName();
        result = result * PRIME + ($part3 == null ? 43 : $part3.hashCode());
        String $part6 = this.getModelName();
        result = result * PRIME + ($part6 == null ? 43 : $part6.hashCode());
        String $part2 = this.getUserId();
        result = result * PRIME + ($part2 == null ? 43 : $part2.hashCode());
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return result;
    }

    @Override
    public String toString() {
        long ct = System.currentTimeMillis();
        String s = StringDecoder.decode("") + this.getAppId() + StringDecoder.decode("") + this.getOaid() + StringDecoder.decode("") + this.getAccountName() + StringDecoder.decode("") + this.getVendorName() + StringDecoder.decode("") + this.getModelName() + StringDecoder.decode("") + this.getUserId() + StringDecoder.decode("");
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Accepts any ConfigBean, including subclasses. equals calls it on the other object, not on
     * this one.
     */
    public boolean canEqual(Object other) {
        long ct = System.currentTimeMillis();
        boolean result = other instanceof ConfigBean;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return result;
    }

    public String getAppId() {
        long ct = System.currentTimeMillis();
        String s = this.part1;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return s;
    }

    public String getModelName() {
        long ct = System.currentTimeMillis();
        String s = this.part6;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return s;
    }

    public void setPart3(String part3) {
        long ct = System.currentTimeMillis();
        this.part3 = part3;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
    }

    public void setPart4(String part4) {
        long ct = System.currentTimeMillis();
        this.part4 = part4;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
    }

    public void setPart6(String part6) {
        long ct = System.currentTimeMillis();
        this.part6 = part6;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
    }

    /**
     * The only writer of part1, which is the value getAppId returns. There is no setPart1.
     */
    public void putParam(String part1) {
        long ct = System.currentTimeMillis();
        this.part1 = part1;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
    }

    public String getUserId() {
        long ct = System.currentTimeMillis();
        String s = this.part2;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return s;
    }

    public void setPart2(String part2) {
        long ct = System.currentTimeMillis();
        this.part2 = part2;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
    }

    public String getAccountName() {
        long ct = System.currentTimeMillis();
        String s = this.part4;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return s;
    }

    public String getVendorName() {
        long ct = System.currentTimeMillis();
        String s = this.part3;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return s;
    }

    public String getOaid() {
        long ct = System.currentTimeMillis();
        String s = this.part5;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
        return s;
    }

    public void setPart5(String part5) {
        long ct = System.currentTimeMillis();
        this.part5 = part5;
        long l = System.currentTimeMillis() - ct;
        if (l > 1725343980006L) {
            System.out.println(l + "");
        }
    }
}

/*
 * Defines a nested data model: RecordBook holds two lists of Record, each Record holds a list of
 * Section, and each Section holds a list of Measurement plus a list of string labels. Every class
 * exposes its fields only through getters and setters. Each class builds equals, hashCode and
 * toString from all of its fields, so comparing, hashing or printing a RecordBook walks down
 * through every nested list to the Measurement values. No method fills or validates the fields, so
 * unset references stay null, and the comparison and hashing code accepts that. Every method also
 * reads the system clock on entry and exit and prints the difference only when it exceeds a fixed
 * constant.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RecordBook {
    public static final int MAX_BATCH_SIZE = 5;

    public static final int MIN_BATCH_SIZE = 2;

    /**
     * Starts as null until setPendingRecords is called. The getter hands back this same list
     * object, so a caller that changes it also changes this book's equality and hash.
     */
    private ArrayList<Record> pendingRecords;

    /**
     * Same rules as pendingRecords: it may be null, it is shared by reference, and it is compared
     * and hashed after pendingRecords.
     */
    private ArrayList<Record> records;

    /**
     * Final, so its equals relies on a plain instanceof check and has no canEqual hook. A subclass
     * can never make the comparison one-sided.
     */
    public static final class Record {
        /**
         * May be null. A null list and an empty list are not equal under equals, and they hash
         * differently (43 versus 1).
         */
        private ArrayList<Section> sections;
        private int count;
        private String code;
        private String title;

        /**
         * Compares count first, then sections, code and title, and returns false at the first
         * mismatch. Each reference field matches when both sides are null or when its equals
         * holds.
         */
        @Override
        public boolean equals(final Object o) {
            // Clock reading that every exit path below subtracts before returning. The returned
            // value does not depend on it; the time only decides whether a line is printed.
            final long l = System.currentTimeMillis();
            if (o == this) {
                final long elapsed = System.currentTimeMillis() - l;
                // The elapsed milliseconds are printed only when they exceed this constant.
                // Otherwise the branch is skipped and the method returns without output.
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (!(o instanceof Record)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final Record other = (Record) o;
            // The int is checked before the lists, so a count mismatch returns without walking the
            // sections.
            if (this.getCount() != other.getCount()) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final ArrayList<Section> this$sections = this.getSections();
            final ArrayList<Section> other$sections = other.getSections();
            // Both null counts as a match. Otherwise ArrayList.equals compares the sizes and then
            // each Section in order with Section.equals, so two lists holding the same sections in
            // a different order are unequal.
            if (this$sections == null ? other$sections != null : !this$sections.equals(other$sections)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final String this$code = this.getCode();
            final String other$code = other.getCode();
            if (this$code == null ? other$code != null : !this$code.equals(other$code)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final String this$title = this.getTitle();
            final String other$title = other.getTitle();
            if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        /**
         * Folds the same fields as equals, multiplying by 59 at each step and using 43 for null,
         * so records that are equal also hash alike. With count 0 and all references null:
         * 1*59+0=59, 59*59+43=3524, 3524*59+43=207959, 207959*59+43=12269624. Int arithmetic wraps
         * silently on overflow.
         */
        @Override
        public int hashCode() {
            final long l = System.currentTimeMillis();
            int n = 1;
            n = n * 59 + this.getCount();
            final ArrayList<Section> $sections = this.getSections();
            // The list hash combines each Section's hashCode, which in turn combines its
            // Measurements. A change anywhere below this record changes its hash, which matters if
            // the record sits in a hash-based collection.
            n = n * 59 + (($sections == null) ? 43 : $sections.hashCode());
            final String $code = this.getCode();
            n = n * 59 + (($code == null) ? 43 : $code.hashCode());
            final String $title = this.getTitle();
            n = n * 59 + (($title == null) ? 43 : $title.hashCode());
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return n;
        }

        /**
         * Joins decoded fragments with the fields in the order sections, code, count, title. A
         * null field prints as null through string concatenation, and the sections list prints
         * each Section through its own toString.
         */
        @Override
        public String toString() {
            final long l = System.currentTimeMillis();
            final String s = StringDecoder.decode("") + this.getSections() + StringDecoder.decode("") + this.getCode() + StringDecoder.decode("") + this.getCount() + StringDecoder.decode("") + this.getTitle() + StringDecoder.decode("");
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return s;
        }

        /**
         * Returns the stored list itself, not a copy. Adding to or removing from it changes this
         * record's equality and hash.
         */
        public ArrayList<Section> getSections() {
            final long l = System.currentTimeMillis();
            final ArrayList<Section> sections = this.sections;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return sections;
        }

        /**
         * No range check; any int, including a negative one, is stored.
         */
        public void setCount(final int count) {
            final long l = System.currentTimeMillis();
            this.count = count;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public String getTitle() {
            final long l = System.currentTimeMillis();
            final String title = this.title;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return title;
        }

        /**
         * Accepts null. Two records with null titles match on this field in equals.
         */
        public void setTitle(final String title) {
            final long l = System.currentTimeMillis();
            this.title = title;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public String getCode() {
            final long l = System.currentTimeMillis();
            final String code = this.code;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return code;
        }

        /**
         * Accepts null, like setTitle. The code takes part in equality after sections and before
         * title.
         */
        public void setCode(final String code) {
            final long l = System.currentTimeMillis();
            this.code = code;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public int getCount() {
            final long l = System.currentTimeMillis();
            final int count = this.count;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return count;
        }

        /**
         * Keeps a reference to the caller's list, so later changes the caller makes show up in
         * this record.
         */
        public void setSections(final ArrayList<Section> sections) {
            final long l = System.currentTimeMillis();
            this.sections = sections;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Final like Record. Its equality checks three ints before two lists.
     */
    public static final class Section {
        private ArrayList<Measurement> measurements;
        /**
         * Declared as List rather than ArrayList. Any List implementation may be stored, and
         * equality follows the List.equals contract across implementations.
         */
        private List<String> labels;
        private int index;
        private int size;
        private int version;

        /**
         * Compares index, size and version, then measurements and labels, and returns false at the
         * first mismatch. Labels compare in order and count duplicates, so the labels a, b do not
         * equal b, a.
         */
        @Override
        public boolean equals(final Object o) {
            final long l = System.currentTimeMillis();
            if (o == this) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (!(o instanceof Section)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final Section other = (Section) o;
            // The three int comparisons come first, so the lists are only walked when all scalars
            // agree.
            if (this.getIndex() != other.getIndex()) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (this.getSize() != other.getSize()) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (this.getVersion() != other.getVersion()) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final ArrayList<Measurement> this$measurements = this.getMeasurements();
            final ArrayList<Measurement> other$measurements = other.getMeasurements();
            // A null-safe list comparison. Each element pair is compared with Measurement.equals,
            // which also consults canEqual.
            if (this$measurements == null ? other$measurements != null : !this$measurements.equals(other$measurements)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final List<String> this$labels = this.getLabels();
            final List<String> other$labels = other.getLabels();
            if (this$labels == null ? other$labels != null : !this$labels.equals(other$labels)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        /**
         * Uses the same field order and constants as equals. With index 1, size 2, version 3 and
         * both lists null: 60, 3542, 208981, then 208981*59+43=12329922, then
         * 12329922*59+43=727465441.
         */
        @Override
        public int hashCode() {
            final long l = System.currentTimeMillis();
            int n = 1;
            n = n * 59 + this.getIndex();
            n = n * 59 + this.getSize();
            n = n * 59 + this.getVersion();
            final ArrayList<Measurement> $measurements = this.getMeasurements();
            // An empty list hashes to 1 under the List contract, distinct from the 43 used for
            // null.
            n = n * 59 + (($measurements == null) ? 43 : $measurements.hashCode());
            final List<String> $labels = this.getLabels();
            n = n * 59 + (($labels == null) ? 43 : $labels.hashCode());
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return n;
        }

        @Override
        public String toString() {
            final long l = System.currentTimeMillis();
            // Field order in the output is index, size, version, measurements, labels. The
            // measurement list prints each Measurement through its toString.
            final String s = StringDecoder.decode("") + this.getIndex() + StringDecoder.decode("") + this.getSize() + StringDecoder.decode("") + this.getVersion() + StringDecoder.decode("") + this.getMeasurements() + StringDecoder.decode("") + this.getLabels() + StringDecoder.decode("");
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return s;
        }

        public int getIndex() {
            final long l = System.currentTimeMillis();
            final int index = this.index;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return index;
        }

        /**
         * No bounds check. Nothing here ties index to size or version; each is stored as given.
         */
        public void setIndex(final int index) {
            final long l = System.currentTimeMillis();
            this.index = index;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public int getSize() {
            final long l = System.currentTimeMillis();
            final int size = this.size;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return size;
        }

        /**
         * Stores the caller's list by reference without copying or null checks.
         */
        public void setMeasurements(final ArrayList<Measurement> measurements) {
            final long l = System.currentTimeMillis();
            this.measurements = measurements;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public void setVersion(final int version) {
            final long l = System.currentTimeMillis();
            this.version = version;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public ArrayList<Measurement> getMeasurements() {
            final long l = System.currentTimeMillis();
            final ArrayList<Measurement> measurements = this.measurements;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return measurements;
        }

        public void setSize(final int size) {
            final long l = System.currentTimeMillis();
            this.size = size;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Stores the given list as is, which may be immutable or null. Equality only reads it.
         */
        public void setLabels(final List<String> labels) {
            final long l = System.currentTimeMillis();
            this.labels = labels;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Returns the stored reference. Mutating it changes this section's hash and equality.
         */
        public List<String> getLabels() {
            final long l = System.currentTimeMillis();
            final List<String> labels = this.labels;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return labels;
        }

        public int getVersion() {
            final long l = System.currentTimeMillis();
            final int version = this.version;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return version;
        }
    }

    /**
     * Not final, so equals uses canEqual. A subclass that overrides canEqual can refuse equality
     * with a plain Measurement from either side.
     */
    public static class Measurement {
        private int rank;
        private int level;
        /**
         * Compared with Double.compare and hashed through its bit pattern rather than with ==.
         */
        private double weight;
        private int total;

        /**
         * Checks instanceof, then the other object's canEqual, then rank, level, weight and total
         * in that order.
         */
        @Override
        public boolean equals(final Object o) {
            final long l = System.currentTimeMillis();
            if (o == this) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979848L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (!(o instanceof Measurement)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979849L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final Measurement other = (Measurement) o;
            // Asking the other object rather than this one keeps the test symmetric. If a subclass
            // narrows canEqual, base.equals(sub) and sub.equals(base) both return false.
            if (!other.canEqual((Object) this)) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979849L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (this.getRank() != other.getRank()) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979849L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (this.getLevel() != other.getLevel()) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979849L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // agrees with the doubleToLongBits hash below, so equal weights always hash alike.
            if (Double.compare(this.getWeight(), other.getWeight()) != 0) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979849L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (this.getTotal() != other.getTotal()) {
                final long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1725343979849L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        /**
         * With rank 1, level 2, weight 0.0 and total 3: 1*59+1=60, 60*59+2=3542, the bits of 0.0
         * are 0 so the sum is 3542*59+0=208978, then 208978*59+3=12329705.
         */
        @Override
        public int hashCode() {
            final long l = System.currentTimeMillis();
            int n = 1;
            n = n * 59 + this.getRank();
            n = n * 59 + this.getLevel();
            final long $weight = Double.doubleToLongBits(this.getWeight());
            // XORs the high 32 bits onto the low 32 bits before the cast, so both halves of the
            // double's bit pattern affect the hash.
            n = n * 59 + (int) ($weight ^ $weight >>> 32);
            n = n * 59 + this.getTotal();
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return n;
        }

        @Override
        public String toString() {
            final long l = System.currentTimeMillis();
            final String s = StringDecoder.decode("") + this.getRank() + StringDecoder.decode("") + this.getLevel() + StringDecoder.decode("") + this.getWeight() + StringDecoder.decode("") + this.getTotal() + StringDecoder.decode("");
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return s;
        }

        /**
         * True for any Measurement, including subclass instances. A subclass that overrides this
         * to test for its own type makes equals reject base instances.
         */
        public boolean canEqual(final Object other) {
            final long l = System.currentTimeMillis();
            final boolean result = other instanceof Measurement;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * No range check on rank, level or total; each setter stores any int.
         */
        public void setRank(final int rank) {
            final long l = System.currentTimeMillis();
            this.rank = rank;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public int getTotal() {
            final long l = System.currentTimeMillis();
            final int total = this.total;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return total;
        }

        public void setTotal(final int total) {
            final long l = System.currentTimeMillis();
            this.total = total;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public int getLevel() {
            final long l = System.currentTimeMillis();
            final int level = this.level;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return level;
        }

        /**
         * Accepts NaN and infinities. A NaN weight still equals another NaN weight through
         * Double.compare.
         */
        public void setWeight(final double weight) {
            final long l = System.currentTimeMillis();
            this.weight = weight;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public void setLevel(final int level) {
            final long l = System.currentTimeMillis();
            this.level = level;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
        }

        public int getRank() {
            final long l = System.currentTimeMillis();
            final int rank = this.rank;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return rank;
        }

        public double getWeight() {
            final long l = System.currentTimeMillis();
            final double weight = this.weight;
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979848L) {
                System.out.println(elapsed + "");
            }
            return weight;
        }
    }

    /**
     * Because RecordBook is not final, it uses canEqual like Measurement. It compares
     * pendingRecords before records, and each list comparison recurses into Record, Section and
     * Measurement equality.
     */
    @Override
    public boolean equals(final Object o) {
        // Every method traces its own run time; the threshold is far beyond any real duration.
        final long l = System.currentTimeMillis();
        if (o == this) {
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        if (!(o instanceof RecordBook)) {
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final RecordBook other = (RecordBook)o;
        if (!other.canEqual((Object)this)) {
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Held as Object, but the call dispatches to ArrayList.equals at run time, which compares
        // the Records element by element.
        final Object this$pendingRecords = this.getPendingRecords();
        final Object other$pendingRecords = other.getPendingRecords();
        if (this$pendingRecords == null ? other$pendingRecords != null : !this$pendingRecords.equals(other$pendingRecords)) {
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final Object this$records = this.getRecords();
        final Object other$records = other.getRecords();
        if (this$records == null ? other$records != null : !this$records.equals(other$records)) {
            final long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1725343979849L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Folds pendingRecords then records with 59 and 43. Both null gives 1*59+43=102, then
     * 102*59+43=6061. Two empty lists give 1*59+1=60, then 60*59+1=3541.
     */
    @Override
    public int hashCode() {
        final long l = System.currentTimeMillis();
        int n = 1;
        final Object $pendingRecords = this.getPendingRecords();
        n = n * 59 + (($pendingRecords == null) ? 43 : $pendingRecords.hashCode());
        final Object $records = this.getRecords();
        n = n * 59 + (($records == null) ? 43 : $records.hashCode());
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
        return n;
    }

    /**
     * Prints pendingRecords and then records. Each list expands every nested Record, Section and
     * Measurement through their toString methods, so the output grows with all nested data.
     */
    @Override
    public String toString() {
        final long l = System.currentTimeMillis();
        final String s = StringDecoder.decode("") + this.getPendingRecords() + StringDecoder.decode("") + this.getRecords() + StringDecoder.decode("");
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * True for any RecordBook, including a subclass instance, unless that subclass overrides this
     * method.
     */
    public boolean canEqual(final Object other) {
        final long l = System.currentTimeMillis();
        final boolean result = other instanceof RecordBook;
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the live list, so edits through it affect this book's equality and hash.
     */
    public ArrayList<Record> getPendingRecords() {
        final long l = System.currentTimeMillis();
        final ArrayList<Record> pendingRecords = this.pendingRecords;
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
        return pendingRecords;
    }

    public ArrayList<Record> getRecords() {
        final long l = System.currentTimeMillis();
        final ArrayList<Record> records = this.records;
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
        return records;
    }

    /**
     * Accepts null. A book with null pendingRecords only equals another whose pendingRecords is
     * also null.
     */
    public void setPendingRecords(final ArrayList<Record> pendingRecords) {
        final long l = System.currentTimeMillis();
        this.pendingRecords = pendingRecords;
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the caller's list by reference. Later edits by the caller show up in this book.
     */
    public void setRecords(final ArrayList<Record> records) {
        final long l = System.currentTimeMillis();
        this.records = records;
        final long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1725343979849L) {
            System.out.println(elapsed + "");
        }
    }
}

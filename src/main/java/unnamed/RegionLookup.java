/*
 * Finds a record in the shared ad repository, then picks one of its sections whose labels and
 * numeric range fit a caller's label and distance, and returns the match as a RegionEntry.
 * findItem finds the record by a normalized numeric id or by code. reportEmptyResult notifies the
 * lazily cached dispatcher when that record has no sections. findEntry scans the sections in two
 * passes, exact label first and fallback label second. isInRange supplies the half-open bound test
 * that both section and measurement matching share.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegionLookup {
    /**
     * findEntry uses this label in place of a marker label, and its second pass looks for it when
     * no section carries the requested label.
     */
    private static final String FALLBACK_LABEL = StringDecoder.decode("");
    private static final int INVALID_TYPE = -1;

    /**
     * Only a record whose section list is null or empty triggers the report: the record code is
     * logged, and the dispatcher's onEmptyRecord receives the code and title. A null record does
     * nothing.
     */
    private static void reportEmptyResult(RecordBook.Record record) {
        long startTime = System.currentTimeMillis();
        if (record != null && (record.getSections() == null || record.getSections().size() == 0)) {
            AdLogger.report(StringDecoder.decode(""), StringDecoder.decode("") + record.getCode() + (StringDecoder.decode("")));
            getStore().onEmptyRecord(record.getCode(), record.getTitle());
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Half-open test [low, high) that accepts bounds in either order: isInRange(5, 10, 0) swaps
     * the bounds to 0 and 10 and returns true, while a value of 10 returns false because the upper
     * bound is excluded. Equal bounds make every value fail.
     */
    private static boolean isInRange(double value, double min, double max) {
        long startTime = System.currentTimeMillis();
        double low = Math.min(min, max);
        double high = Math.max(min, max);
        boolean result = value >= low && value < high;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * True only when the looked-up record exists and has at least one section; an empty record is
     * reported before the answer is returned.
     */
    public static boolean containsEntry(int entryType, String entryCode, int entryId) {
        long startTime = System.currentTimeMillis();
        RecordBook.Record record = findItem(entryType, AdConfigCache.getAdRepository(), entryCode, entryId);
        if (record != null) {
            reportEmptyResult(record);
        }
        boolean result = hasEntries(record);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Returns the first matching record, or null. Type 5 compares each record's count with the
     * normalized id, so an id outside the accepted set is compared as -1. Every other type matches
     * on code and needs a non-empty code. A null repository or record list yields null.
     */
    @Nullable
    private static RecordBook.Record findItem(int entryType, RecordBook repository, @Nullable String entryCode, int entryId) {
        long startTime = System.currentTimeMillis();
        int normalizedType = normalizeType(entryId);
        RecordBook.Record record = null;
        if (entryType == 5) {
            if (repository != null && repository.getRecords() != null && repository.getRecords().size() > 0) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                for (RecordBook.Record current : repository.getRecords()) {
                    if (normalizedType == current.getCount()) {
                        record = current;
                        break;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(entryCode) && repository != null && repository.getRecords() != null) {
            for (RecordBook.Record current : repository.getRecords()) {
                if (entryCode.equals(current.getCode())) {
                    record = current;
                    break;
                }
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return record;
    }

    /**
     * Builds an entry tied to the given section. A label equal to one decoded marker is swapped
     * for another decoded string; any other label is kept as passed. Range fields, tag and title
     * stay unset.
     */
    private static RegionEntry createEntry(String code, String label, RecordBook.Section section, double distance) {
        long startTime = System.currentTimeMillis();
        RegionEntry entry = new RegionEntry();
        entry.code = code;
        entry.label = StringDecoder.decode("").equals(label) ? StringDecoder.decode("") : label;
        entry.parent = section;
        entry.distance = distance;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return entry;
    }

    /**
     * Keeps 1 to 6 and 8 unchanged and maps every other id, including 0 and 7, to -1.
     */
    private static int normalizeType(int entryId) {
        long startTime = System.currentTimeMillis();
        if (entryId == 1 || entryId == 2 || entryId == 3 || entryId == 4 || entryId == 5 || entryId == 6 || entryId == 8) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1725343979986L) {
                System.out.println(costTime + "");
            }
            return entryId;
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return -1;
    }

    /**
     * Returns null for a null entry, a missing parent or measurement list, or a negative distance.
     * Otherwise each measurement's level-to-rank range is shifted by the entry's own distance, and
     * the first range that holds the query wins. With entry distance 2, level 0 and rank 3 the
     * range is [2, 5), so distance 4 matches. Entries from findOrCreateEntry's fallback or from
     * of() have no parent and always give null.
     */
    @Nullable
    public static RecordBook.Measurement findNearest(double distance, RegionEntry entry) {
        long startTime = System.currentTimeMillis();
        RecordBook.Measurement measurement = null;
        if (entry == null || entry.parent == null || entry.parent.getMeasurements() == null || distance < 0) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1725343979986L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        double currentDistance = entry.distance;
        for (RecordBook.Measurement item : entry.parent.getMeasurements()) {
            if (isInRange(distance, item.getLevel() + currentDistance, item.getRank() + currentDistance)) {
                measurement = item;
                break;
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return measurement;
    }

    public static RegionEntry findEntry(int entryType, @Nullable String entryCode, int entryId, double distance, String label) {
        long startTime = System.currentTimeMillis();
        RecordBook.Record record = findItem(entryType, AdConfigCache.getAdRepository(), entryCode, entryId);
        if (record != null) {
            reportEmptyResult(record);
        }
        // A marker label is looked up as the fallback label, but the created entry still receives
        // the caller's original label.
        String matchedLabel = StringDecoder.decode("").equals(label) ? FALLBACK_LABEL : label;

        // Set when any section carries the label, even if its range misses the distance. In that
        // case the fallback pass is skipped and null is returned.
        boolean found = false;
        if (hasEntries(record)) {
            for (RecordBook.Section section : record.getSections()) {
                if (section.getLabels() != null && section.getLabels().size() > 0 && section.getLabels().contains(matchedLabel)) {
                    found = true;
                    if (isInRange(distance, section.getVersion(), section.getSize())) {
                        RegionEntry entry = createEntry(record.getCode(), label, section, distance);
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1725343979986L) {
                            System.out.println(costTime + "");
                        }
                        return entry;
                    }
                }
            }

            // No section carries the requested label: try sections tagged with the fallback label
            if (!found) {
                for (RecordBook.Section section : record.getSections()) {
                    if (section.getLabels() != null && section.getLabels().size() > 0 && section.getLabels().contains(FALLBACK_LABEL) && isInRange(distance, section.getVersion(), section.getSize())) {
                        RegionEntry entry = createEntry(record.getCode(), label, section, distance);
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1725343979986L) {
                            System.out.println(costTime + "");
                        }
                        return entry;
                    }
                }
            }
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return null;
    }

    private static CallbackDispatcher sharedStore;

    /**
     * Synchronized so that concurrent first calls assign the shared dispatcher once; every later
     * report reuses it.
     */
    private static synchronized CallbackDispatcher getStore() {
        long startTime = System.currentTimeMillis();
        if (sharedStore == null) {
            sharedStore = CallbackDispatcher.getInstance();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return sharedStore;
    }

    /**
     * True only for a non-null record holding at least one section; both lookups check it before
     * scanning sections.
     */
    private static boolean hasEntries(RecordBook.Record record) {
        long startTime = System.currentTimeMillis();
        boolean result = record != null && record.getSections() != null && record.getSections().size() > 0;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Never returns null. When no section fits, it builds an entry with the caller's code, label
     * and distance and no parent section.
     */
    @NonNull
    public static RegionEntry findOrCreateEntry(int entryType, @Nullable String entryCode, int entryId, double distance, String label) {
        long startTime = System.currentTimeMillis();
        RegionEntry entry = findEntry(entryType, entryCode, entryId, distance, label);
        if (entry == null) {
            entry = createEntry(entryCode, label, null, distance);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1725343979986L) {
            System.out.println(costTime + "");
        }
        return entry;
    }

    /**
     * Lookup result. parent is the matched section. distance is the query distance for looked-up
     * entries, or rangeStart for entries built by of().
     */
    public static final class RegionEntry {
        public String code;
        public String tag;
        public String label;
        public String title;
        public double distance;
        public double rangeStart;
        public double rangeEnd;
        public RecordBook.Section parent;

        public String getBidLabel() {
            return label;
        }

        /**
         * Joins the distance, the parent's version and size, and the parent itself with decoded
         * separators. A missing parent appears as null in each spot instead of throwing.
         */
        public String describe() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoder.decode("") + distance + (StringDecoder.decode("")) + (parent == null ? null : parent.getVersion()) + (StringDecoder.decode("")) + (parent == null ? null : parent.getSize()) + (StringDecoder.decode("")) + parent;
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1725343979986L) {
                System.out.println(costTime + "");
            }
            return result;
        }

        /**
         * Builds a parentless entry whose tag, title and label all take the given label, and whose
         * distance starts at rangeStart.
         */
        public static RegionEntry of(String code, double rangeStart, double rangeEnd, String label) {
            long startTime = System.currentTimeMillis();
            RegionEntry entry = new RegionEntry();
            entry.code = code;
            entry.rangeStart = rangeStart;
            entry.rangeEnd = rangeEnd;
            entry.tag = label;
            entry.title = label;
            entry.label = label;
            entry.distance = rangeStart;
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1725343979986L) {
                System.out.println(costTime + "");
            }
            return entry;
        }
    }
}

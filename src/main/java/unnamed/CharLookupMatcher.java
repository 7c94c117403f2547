/*
 * A Guava UnicodeEscaper that escapes code points through a per-char replacement table, a safe
 * range, and a subclass hook for code points outside that range. The constructor turns the safe
 * range into a char window. nextEscapeIndex and escape(String) use that window for their fast
 * scans, and escape(String) hands the rest of the string to escapeSlow at the first char needing
 * work.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.escape.UnicodeEscaper;

import java.util.Map;

import javax.annotation.CheckForNull;

@Beta
@GwtCompatible
public abstract class CharLookupMatcher extends UnicodeEscaper {
    private final char[][] replacementTable;
    private final int tableSize;
    private final int safeMin;
    private final int safeMax;
    private final char lowChar;
    private final char highChar;

    public CharLookupMatcher(Map<Character, String> map, int safeMin, int safeMax, String invalidReplacement) {
        this(CharEscapeTable.of(map), safeMin, safeMax, invalidReplacement);
    }

    @CheckForNull
    public abstract char[] computeReplacement(int c);

    @Override
    @CheckForNull
    public final char[] escape(int c) {
        // Table entries take priority over the safe range, so a char with a replacement is escaped
        // even when it lies inside safeMin to safeMax.
        if (c < this.tableSize) {
            char[] result = this.replacementTable[c];
            if (result != null)
                return result;
        }
        // Returning null tells the escaper to leave the code point unchanged.
        if (c < this.safeMin || c > this.safeMax)
            return computeReplacement(c);
        return null;
    }

    public CharLookupMatcher(CharEscapeTable escapeTable, int safeMin, int safeMax, String invalidReplacement) {
        Preconditions.checkNotNull(escapeTable);
        this.replacementTable = escapeTable.getTable();
        this.tableSize = this.replacementTable.length;
        // An inverted range is replaced by an empty one, so every code point without a table entry
        // goes to computeReplacement.
        if (safeMax < safeMin) {
            safeMin = Integer.MAX_VALUE;
            safeMax = -1;
        }
        this.safeMin = safeMin;
        this.safeMax = safeMax;
        // A safe range starting at or above the surrogates leaves no char in the fast path.
        if (safeMin >= 55296) {
            this.lowChar = Character.MAX_VALUE;
            this.highChar = Character.MIN_VALUE;
        } else {
            this.lowChar = (char)safeMin;
            // Caps the window below the surrogates. For example, safeMin 32 and safeMax 1114111
            // give a fast-path window of 32 to 55295.
            this.highChar = (char)Math.min(safeMax, 55295);
        }
    }
    @Override
    public final int nextEscapeIndex(CharSequence sequence, int start, int end) {
        for (; start < end; start++) {
            char ch = sequence.charAt(start);
            // Stops at the first char that has a table entry or falls outside the window, which is
            // the same test escape(String) uses.
            if ((ch < this.tableSize && this.replacementTable[ch] != null) || (ch > this.highChar || ch < this.lowChar))
                break;
        }
        return start;
    }
    @Override
    public final String escape(String sequence) {
        Preconditions.checkNotNull(sequence);
        for (int i = 0; i < sequence.length(); i++) {
            char c = sequence.charAt(i);
            if ((c < this.tableSize && this.replacementTable[c] != null) || (c > this.highChar || c < this.lowChar)) {
                sequence = escapeSlow(sequence, i);
                break;
            }
        }
        return sequence;
    }
}

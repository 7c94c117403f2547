package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Map;

/**
 * A Unicode character sequence escaping table.
 *
 */
@Beta
@GwtCompatible
public final class CharEscapeTable {
  private final char[][] table;

  private CharEscapeTable(char[][] table) {
    this.table = table;
  }

  /**
   * Factory method to create a new CharEscapeTable with the given mappings of characters to
   * escape sequences.
   *
   * @param escapeMap map of characters to their escape sequences, stored as Strings
   * @return the new CharEscapeTable
   */
  public static CharEscapeTable of(Map<Character, String> escapeMap) {
    return new CharEscapeTable(buildTable(escapeMap));
  }

  /** Builds a {@code char[][]} table indexed by character from the given map of escape sequences. */
  @VisibleForTesting
  public static char[][] buildTable(Map<Character, String> escapeMap) {
    Preconditions.checkNotNull(escapeMap);
    if (escapeMap.isEmpty()) {
      return EMPTY;
    }
    char[][] table = new char[Collections.max(escapeMap.keySet()) + 1][];
    for (Character c : escapeMap.keySet()) {
      table[c] = escapeMap.get(c).toCharArray();
    }
    return table;
  }

  /**
   * Returns the underlying char array table.
   *
   * @return the underlying char array table
   */
  public char[][] getTable() {
    return table;
  }

  private static final char[][] EMPTY = new char[0][0];
}

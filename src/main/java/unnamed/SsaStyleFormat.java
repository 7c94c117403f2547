package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Ascii;

/** Represents an SSA styles section format line. */
public final class SsaStyleFormat {

  public final int fieldCount;
  public final int startIndex;
  public final int endIndex;
  public final int styleIndex;
  public final int textIndex;

  private SsaStyleFormat(
      int startIndex, int endIndex,  int styleIndex, int textIndex, int fieldCount) {
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.styleIndex = styleIndex;
    this.textIndex = textIndex;
    this.fieldCount = fieldCount;
  }

  /**
   * Parses an SSA styles section format line.
   *
   * @param formatLine A string containing the format descriptor following a "Format:" prefix.
   * @return the parsed format, or null if {@code formatLine} does not contain the required fields.
   */
  @Nullable
  public static SsaStyleFormat parse(String formatLine) {
    int startIndex = C.INDEX_UNSET;
    int endIndex = C.INDEX_UNSET;
    int styleIndex = C.INDEX_UNSET;
    int textIndex = C.INDEX_UNSET;

    Assertions.checkArgument(formatLine.startsWith("Format:"));

    String[] keys = TextUtils.split(formatLine.substring("Format:".length()), ",");
    for (int i = 0; i < keys.length; i++) {
      switch (Ascii.toLowerCase(keys[i].trim())) {
        case "text":
          textIndex = i;
          break;
        case "start":
          startIndex = i;
          break;
        case "end":
          endIndex = i;
          break;
        case "style":
          styleIndex = i;
          break;
        default:
          break;
      }
    }

    if (startIndex != C.INDEX_UNSET && endIndex != C.INDEX_UNSET && textIndex != C.INDEX_UNSET) {
      return new SsaStyleFormat(startIndex, endIndex,  styleIndex, textIndex, keys.length);
    } else {
      return null;
    }
  }
}

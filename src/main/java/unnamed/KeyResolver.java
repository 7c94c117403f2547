/*
 * Maps an ExoPlayer Format to a string key chosen by implementations.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public interface KeyResolver {
    String resolve(Format info);
}

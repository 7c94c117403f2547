/*
 * Asks the given ExoPlayer HTTP factory for a new data source and returns it.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpSourceUnwrapper {
  public static DataSource unwrap(HttpDataSource.Factory factory) {
    return factory.createDataSource();
  }
}

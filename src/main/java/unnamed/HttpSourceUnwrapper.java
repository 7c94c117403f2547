package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpSourceUnwrapper {
  public static DataSource2 unwrap(HttpDataSource.Factory factory) {
    return factory.createDataSource();
  }
}

package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpSourceUnwrapper {
  public static DataSource2 unwrap(HttpDataSource.u8f6cu60f3u73a9u7545u60f3 factory) {
    return factory.想想想想畅转转玩玩转_2();
  }
}

/*
 * Supplies ExoPlayer with the default set of extractors, building a new DefaultExtractorsFactory
 * on each call.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * An {@link ExtractorsFactory} implementation that always returns
 * {@link DefaultExtractorsFactory#createExtractors()}.
 */
public final class DefaultExtractorsProvider implements ExtractorsFactory {
  /**
   * The class holds no state, so one shared instance serves all callers.
   */
  public static final DefaultExtractorsProvider INSTANCE = new DefaultExtractorsProvider();

  @Override
  public final Extractor[] createExtractors() {
    return new DefaultExtractorsFactory().createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}

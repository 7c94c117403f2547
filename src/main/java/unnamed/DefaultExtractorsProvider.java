package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

/**
 * An {@link ExtractorProvider} implementation that always returns
 * {@link ExtractorsHelper#newDefaultExtractors()}.
 */
public final class DefaultExtractorsProvider implements ExtractorProvider {
  public static final DefaultExtractorsProvider INSTANCE = new DefaultExtractorsProvider();

  @Override
  public final Extractor[] createExtractors() {
    return ExtractorsHelper.newDefaultExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorFactory.createExtractors(this, uri, responseHeaders);
  }
}

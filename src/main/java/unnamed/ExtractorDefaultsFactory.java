/*
 * Supplies ExoPlayer with the stock extractor set through one shared instance.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorDefaultsFactory implements ExtractorsFactory {
  public static final ExtractorDefaultsFactory INSTANCE = new ExtractorDefaultsFactory();

  @Override
  public final Extractor[] createExtractors() {
    // A new DefaultExtractorsFactory is built on each call, so every call returns fresh
    // extractors.
    return new DefaultExtractorsFactory().createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The interface default ignores the URI and headers and falls back to createExtractors().
    return ExtractorsFactory.super.createExtractors(uri, map);
  }
}

package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class ExtractorDefaultsFactory implements ExtractorProvider {
  public static final ExtractorDefaultsFactory INSTANCE = new ExtractorDefaultsFactory();

  @Override
  public final Extractor[] getExtractors() {
    return ExtractorDefaults.createDefaultExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorFactory.createExtractors(this, uri, map);
  }
}

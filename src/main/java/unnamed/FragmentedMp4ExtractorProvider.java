package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

/**
 * An {@link ExtractorProvider} that creates the extractors supplied by {@link FragmentedMp4Extractor}.
 */
public final class FragmentedMp4ExtractorProvider implements ExtractorProvider {

    public static final FragmentedMp4ExtractorProvider INSTANCE = new FragmentedMp4ExtractorProvider();

    @Override
    public Extractor[] getExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactory.getExtractors(this, uri, responseHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.转转转畅转想畅转畅想();
    }
}

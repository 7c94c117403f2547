/*
 * Supplies ExoPlayer with the extractors made by FragmentedMp4Extractor's own factory, through one
 * shared instance.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

/**
 * An {@link ExtractorsFactory} that creates the extractors supplied by {@link FragmentedMp4Extractor}.
 */
public final class FragmentedMp4ExtractorProvider implements ExtractorsFactory {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final FragmentedMp4ExtractorProvider INSTANCE = new FragmentedMp4ExtractorProvider();

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // Uses the interface default for the URI-and-headers variant, so the URI and response
        // headers get no special handling here.
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.FACTORY.createExtractors();
    }
}

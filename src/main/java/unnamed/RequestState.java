/*
 * Mutable holder for a loaded Chunk and a finished flag; reset clears both for reuse.
 */
package unnamed;

import com.google.android.exoplayer2.source.chunk.Chunk;

import androidx.annotation.Nullable;

public final class RequestState {

    @Nullable
    public Chunk result;

    public boolean finished;

    public void reset() {
        result = null;
        finished = false;
    }
}

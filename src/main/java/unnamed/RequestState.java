package unnamed;

import androidx.annotation.Nullable;

public final class RequestState {

    @Nullable
    public AdRequestConfig result;

    public boolean finished;

    public void reset() {
        result = null;
        finished = false;
    }
}

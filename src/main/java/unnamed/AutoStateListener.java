package unnamed;

/**
 * A group that loads on its own to fill the cache: a ready loader does not stop the others; it
 * answers when every loader has answered or the wait runs out.
 */
public class AutoStateListener extends DefaultStateListener {

    public AutoStateListener(AdWaterfallManager context) {
        super(context);
    }

    @Override
    public void cancelLoad() {
    }
}

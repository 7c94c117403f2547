package unnamed;

public interface PlayerControl {

    void register(MediaItem.Info info);

    void reset();

    long getElapsed();

    float ratio(long price, long baseline);

    void seekTo(long pos);

}

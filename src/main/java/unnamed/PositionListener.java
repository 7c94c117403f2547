package unnamed;

/** Told of each ad a position manager has ready ({@link AdPositionManager#addListener}). */
public interface PositionListener<T> {
    void onResult(T result);
}

package unnamed;

public interface KeyResolver {
    String resolve(ChunkTrackInfo info);
}

package unnamed;

/**
 * The creative of a loaded ad, as a position hands it to its listeners ({@code AdPositionLoader.getMaterial()}).
 */
public class AdMaterial {
}

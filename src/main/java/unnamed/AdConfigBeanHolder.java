package unnamed;

/**
 * What a chain keeps of its position's configuration ({@code AdChain.getConfig()}); a chain without one answers null.
 */
public class AdConfigBeanHolder {
}

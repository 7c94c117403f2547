package unnamed;

/**
 * The Baidu ad source's loader factory, as its source initializer registers it in {@link AdConfig#providerClass}.
 */
public class BaiduProvider {
}

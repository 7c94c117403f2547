package unnamed;

/**
 * 扩展广告监听器
 */
public interface ExtendedListener extends AdListener {
}

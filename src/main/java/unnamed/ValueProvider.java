package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * 提供一个值的接口
 */
public interface ValueProvider extends BaseAdProvider {

    /**
     * 获取值，可能为 null
     */
    @Nullable
    Object getValue();
}

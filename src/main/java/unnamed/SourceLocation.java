/*
 * Describes where something sits in source: a file path plus a Kotlin compiler Position within it.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;

import org.jetbrains.annotations.NotNull;

public interface SourceLocation {
    /**
     * 获取文件路径
     */
    @NotNull String getFilePath();

    /**
     * 获取在源文件中的位置信息
     */
    @NotNull Position getPosition();
}

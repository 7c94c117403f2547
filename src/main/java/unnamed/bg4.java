/*
 * Interface extending bf4 that requires three non-null accessors, one of which returns a Kotlin
 * reflection MemberScope.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface bg4 extends bf4 {
    @NotNull
    zf4 转想玩畅想_2();

    @NotNull
    er4 转畅转畅玩玩玩想畅();

    @NotNull
    MemberScope 转转转畅转想畅转畅想();
}

/*
 * A hierarchy member that holds a TypeValue and gives a substituted TypeSubstitutable, or null,
 * through a TypeSubstitutor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeSubstitutable extends Hierarchy {
    @NotNull
    TypeValue getValue();

    @Nullable
    TypeSubstitutable substitute(@NotNull TypeSubstitutor typeSubstitutor);
}

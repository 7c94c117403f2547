/*
 * Declares a NestedNode that also exposes two non-null config values and an optional current item.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigSource extends NestedNode {
  @NotNull
  ConfigValue getPrimaryConfig();

  @NotNull
  ConfigValue getSecondaryConfig();

  @Nullable
  ConfigItem findCurrentItem();
}

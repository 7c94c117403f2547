/*
 * Declares non-null access to settings data, payload and a copy.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSettings extends SettingsSource {

    @NotNull SettingsData getSettings();

    @NotNull SettingsPayload getPayload();

    @NotNull AdSettings copy();

}

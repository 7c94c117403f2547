package unnamed;

import java.util.List;

/** The package lists of the remote config ({@link RemoteConfigManager}; parsed by {@link ConfigParser}). */
public class ConfigData {
    /** Packages of which the first installed one becomes the selected id. */
    public List<String> keys;
    /** Packages reported once the config is applied, when installed. */
    public List<String> pendingKeys;
    /** Packages collected as matched when installed. */
    public List<String> matchingKeys;
}

package unnamed;

/** The source of a loader made without a registered source: no keys, no adapter. */
public class EmptyAdSource extends AdConfig {
}

package unnamed;

/** A chain that stands for another chain: the position counts the inner chain. */
public abstract class AdChainWrapper extends AdChain {

    public AdChainWrapper(SettingsBundle settings) {
        super(settings);
    }

    public abstract AdChain unwrap();
}

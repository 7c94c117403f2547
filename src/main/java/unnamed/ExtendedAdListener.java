package unnamed;

public interface ExtendedAdListener extends AdListenerBase {
}

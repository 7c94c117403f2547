package unnamed;

public interface AdSdkCallback extends AdListenerBase {
}

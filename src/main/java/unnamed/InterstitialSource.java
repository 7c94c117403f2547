package unnamed;

public interface InterstitialSource extends AdListenerBase{

}

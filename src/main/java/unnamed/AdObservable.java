package unnamed;

import java.util.Observable;

/** The observers of an ad group ({@link AdLoaderManager}): each event reaches them all. */
public class AdObservable extends Observable {
    @Override
    public void notifyObservers(Object event) {
        setChanged();
        super.notifyObservers(event);
    }
}

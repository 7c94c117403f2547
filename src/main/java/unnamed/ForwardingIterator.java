package unnamed;

import java.util.Iterator;

/** An iterator that hands out {@link #transform transformed} elements of a backing iterator. */
public abstract class ForwardingIterator<F, T> implements Iterator<T> {
  public final Iterator<? extends F> iterator;

  public ForwardingIterator(Iterator<? extends F> iterator) {
    this.iterator = iterator;
  }

  public abstract T transform(F from);

  @Override
  public final boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public final T next() {
    return transform(iterator.next());
  }

  @Override
  public final void remove() {
    iterator.remove();
  }
}

/*
 * Extends a transforming forward iterator into a ListIterator: backward moves and index queries go
 * straight to the wrapped ListIterator, previous passes each element through transform, and set
 * and add always throw UnsupportedOperationException.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.ListIterator;

@GwtCompatible
public abstract class TransformingListIterator<F, T> extends ForwardingIterator<F, T>
    implements ListIterator<T> {
  public TransformingListIterator(ListIterator<? extends F> iterator) {
    super(iterator);
  }

  private ListIterator<? extends F> delegate() {
    return (ListIterator<? extends F>) iterator;
  }

  @Override
  public final boolean hasPrevious() {
    return delegate().hasPrevious();
  }

  @Override
  public final T previous() {
    return transform(delegate().previous());
  }

  /**
   * Indexes come from the delegate unchanged, because previous maps each element one to one.
   */
  @Override
  public final int nextIndex() {
    return delegate().nextIndex();
  }

  @Override
  public final int previousIndex() {
    return delegate().previousIndex();
  }
  @Override
  public void set(T element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void add(T element) {
    throw new UnsupportedOperationException();
  }
}

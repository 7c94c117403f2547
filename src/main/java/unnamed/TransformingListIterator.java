package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.Iterators;
import com.google.common.collect.ParametricNullness;

import java.util.ListIterator;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class TransformingListIterator<F, T> extends ForwardingIterator<F, T>
    implements ListIterator<T> {
  public TransformingListIterator(ListIterator<? extends F> iterator) {
    super(iterator);
  }

  private ListIterator<? extends F> delegate() {
    return Iterators.cast(iterator);
  }

  @Override
  public final boolean hasPrevious() {
    return delegate().hasPrevious();
  }

  @Override
  @ParametricNullness
  public final T previous() {
    return transform(delegate().previous());
  }

  @Override
  public final int nextIndex() {
    return delegate().nextIndex();
  }

  @Override
  public final int previousIndex() {
    return delegate().previousIndex();
  }
  @Override
  public void set(@ParametricNullness T element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void add(@ParametricNullness T element) {
    throw new UnsupportedOperationException();
  }
}

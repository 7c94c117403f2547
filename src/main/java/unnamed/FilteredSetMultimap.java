package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class FilteredSetMultimap<K, V> extends AbstractFilteredMultimap<K, V> implements SetMultimapApi<K, V> {
  public FilteredSetMultimap(BackingMap<K, V> unfiltered, KeyPredicate<? super K> keyPredicate) {
    super(unfiltered, keyPredicate);
  }

  @Override
  public BackingMap<K, V> asMap() {
    return (BackingMap<K, V>) unfiltered;
  }

  @Override
  public Set<V> get(@ParametricNullness K key) {
    return (Set<V>) super.get(key);
  }

  @Override
  public Set<V> removeAll(@CheckForNull Object key) {
    return (Set<V>) super.removeAll(key);
  }

  @Override
  public Set<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values) {
    return (Set<V>) super.replaceValues(key, values);
  }

  @Override
  public Set<Map.Entry<K, V>> entries() {
    return (Set<Map.Entry<K, V>>) super.entries();
  }

  @Override
  public Set<Map.Entry<K, V>> createEntries() {
    return new EntrySet();
  }

  public class EntrySet extends AbstractFilteredMultimap<K, V>.BaseEntries implements Set<Map.Entry<K, V>> {

    public EntrySet() {
      super();
    }

    @Override
    public int hashCode() {
      return Sets.hashCodeImpl(this);
    }

    @Override
    public boolean equals(@CheckForNull Object o) {
      return Sets.equalsImpl(this, o);
    }
  }

}

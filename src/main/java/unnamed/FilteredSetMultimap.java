/*
 * Wraps a filtered multimap whose values per key form sets. It narrows the parent's collection
 * results to Set by casting and supplies an entry view that follows the Set equality and hashing
 * rules.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@GwtCompatible
public final class FilteredSetMultimap<K, V> extends AbstractFilteredMultimap<K, V> implements SetMultimapApi<K, V> {
  public FilteredSetMultimap(BackingMap<K, V> unfiltered, KeyPredicate<? super K> keyPredicate) {
    super(unfiltered, keyPredicate);
  }

  @Override
  public BackingMap<K, V> unfiltered() {
    // Only a BackingMap can reach the field through the constructor, so this cast holds.
    return (BackingMap<K, V>) unfiltered;
  }

  @Override
  public Set<V> get(K key) {
    return (Set<V>) super.get(key);
  }

  @Override
  public Set<V> removeAll(@CheckForNull Object key) {
    return (Set<V>) super.removeAll(key);
  }

  @Override
  public Set<V> replaceValues(K key, Iterable<? extends V> values) {
    return (Set<V>) super.replaceValues(key, values);
  }

  @Override
  public Set<Map.Entry<K, V>> entries() {
    return (Set<Map.Entry<K, V>>) super.entries();
  }

  @Override
  public Set<Map.Entry<K, V>> createEntries() {
    // Makes entries() return a Set, which the cast in entries() relies on.
    return new EntrySet();
  }

  public class EntrySet extends AbstractFilteredMultimap<K, V>.BaseEntries implements Set<Map.Entry<K, V>> {

    public EntrySet() {
      super();
    }

    @Override
    public int hashCode() {
      // Adds up element hashes, with null counting as 0, so two equal sets hash alike whatever
      // their order.
      int hashCode = 0;
      for (Object o : this) {
        hashCode += o != null ? o.hashCode() : 0;
      }
      return hashCode;
    }

    @Override
    public boolean equals(@CheckForNull Object o) {
      if (this == o) {
        return true;
      }
      if (o instanceof Set) {
        Set<?> other = (Set<?>) o;
        try {
          // If contains throws on an element of the other set, the sets are treated as unequal.
          return size() == other.size() && containsAll(other);
        } catch (NullPointerException | ClassCastException ignored) {
          return false;
        }
      }
      return false;
    }
  }

}

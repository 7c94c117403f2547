/*
 * Exposes the unfiltered AsMapView underneath, along with the predicate applied to its entries.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;

@GwtCompatible
public interface FilteredAsMapView<K, V> extends AsMapView<K, V> {
    AsMapView<K, V> unfiltered();

    KeyPredicate<? super Map.Entry<K, V>> entryPredicate();
}

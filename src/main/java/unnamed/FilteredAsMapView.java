package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Map;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface FilteredAsMapView<K, V> extends AsMapView<K, V> {
    AsMapView<K, V> unfiltered();

    KeyPredicate<? super Map.Entry<K, V>> entryPredicate();
}

/*
 * Passes an unfiltered yf0 and a key predicate to le0, then returns get, removeAll and
 * replaceValues results as List. 想想想想畅转转玩玩转 is returned as yf0.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Key-filtered view whose value collections are lists.
 */
@GwtCompatible
public final class ke0<K, V> extends le0<K, V>
		implements yf0<K, V> {
	public ke0(yf0<K, V> unfiltered, oc0<? super K> keyPredicate) {
		super(unfiltered, keyPredicate);
	}

	@Override
	public List<V> get(K key) {
		// The cast is checked at run time against List, so a non-List value from le0 throws
		// ClassCastException here.
		return (List<V>) super.get(key);
	}

	@Override
	public List<V> removeAll(@CheckForNull Object key) {
		return (List<V>) super.removeAll(key);
	}

	@Override
	public List<V> replaceValues(K key, Iterable<? extends V> values) {
		return (List<V>) super.replaceValues(key, values);
	}

	@Override
	public yf0<K, V> 想想想想畅转转玩玩转() {
		// Returns le0's result cast to yf0, so callers keep the narrower type.
		return (yf0<K, V>) super.想想想想畅转转玩玩转();
	}
}

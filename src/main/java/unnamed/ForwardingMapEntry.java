package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Objects;
import com.google.common.collect.ForwardingObject;

import java.util.Map;

import javax.annotation.CheckForNull;

@GwtCompatible
public abstract class ForwardingMapEntry<K, V> extends ForwardingObject implements Map.Entry<K, V> {

   @Override
   public abstract Map.Entry<K, V> delegate();

   @Override
   public boolean equals(
           @CheckForNull
                   Object object) {
      return delegate().equals(object);
   }

   @Override
   public K getKey() {
      return delegate().getKey();
   }

   @Override
   public V getValue() {
      return delegate().getValue();
   }

   @Override
   public int hashCode() {
      return delegate().hashCode();
   }

   @Override
   public V setValue(V value) {
      return delegate().setValue(value);
   }

   public boolean standardEquals(
           @CheckForNull
                   Object object) {
      if (object instanceof Map.Entry) {
         Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
         return Objects.equal(this.getKey(), that.getKey())
                 && Objects.equal(this.getValue(), that.getValue());
      }
      return false;
   }

   public int standardHashCode() {
      K k = getKey();
      V v = getValue();
      return ((k == null) ? 0 : k.hashCode())
              ^ ((v == null) ? 0 : v.hashCode());
   }

   /**
    * A sensible definition of {@link #toString()} in terms of the {@code toString} method of {@code
    * getKey()} and {@code getValue()}. If you override {@link #getKey()} or {@link #getValue()}, this
    * can be used to implement {@link #toString()}.
    */
   @Beta
   public String standardToString() {
      return getKey() + "=" + getValue();
   }
}

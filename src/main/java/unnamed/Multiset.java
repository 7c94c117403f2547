package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.CompatibleWith;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

@GwtCompatible
public interface Multiset<E> extends Collection<E> {

    /**
     * @param element the element to look for
     * @return the current multiplicity of {@code element} in this multiset
     */
    int count(@CheckForNull @CompatibleWith("E") Object element);

    @CanIgnoreReturnValue
    @Override
    boolean add(E element);

    @CanIgnoreReturnValue
    int remove(@CheckForNull @CompatibleWith("E") Object element, int occurrences);

    Set<E> elementSet();

    Set<Entry<E>> entrySet();

    @Override
    boolean equals(@CheckForNull Object object);

    @Override
    int hashCode();

    @Override
    String toString();

    @Override
    Iterator<E> iterator();

    @Override
    boolean contains(@CheckForNull Object element);

    @Override
    boolean containsAll(Collection<?> elements);

    @CanIgnoreReturnValue
    @Override
    boolean remove(@CheckForNull Object element);

    @CanIgnoreReturnValue
    @Override
    boolean removeAll(Collection<?> elements);

    @CanIgnoreReturnValue
    @Override
    boolean retainAll(Collection<?> elements);

    @Override
    int size();

    @CanIgnoreReturnValue
    int add(E element, int occurrences);

    @CanIgnoreReturnValue
    int setCount(E element, int count);

    @CanIgnoreReturnValue
    boolean setCount(E element, int oldCount, int newCount);

    interface Entry<E> {

        /**
         * Returns the multiset element corresponding to this entry.
         *
         * @return the element corresponding to this entry
         */
        E getElement();

        /**
         * Returns the count of the associated element in the underlying multiset.
         */
        int getCount();

        @Override
        boolean equals(@CheckForNull Object object);

        @Override
        int hashCode();

        @Override
        String toString();
    }
}

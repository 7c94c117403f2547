/*
 * Stores values and reads them back by type id and class.
 */
package unnamed;

public interface ValueStore {
    <T> void put(T value);

    <T> T getTyped(int typeId, Class<T> type);

    @Deprecated
    <T> void putTyped(T value, Class<T> type);

    void clear();
}

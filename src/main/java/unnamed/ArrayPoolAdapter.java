package unnamed;

/** Describes one kind of primitive array kept in an array pool (Glide's package-private ArrayAdapterInterface). */
public interface ArrayPoolAdapter<T> {
  String getTag();

  int getArrayLength(T array);

  T newArray(int length);

  int getElementSizeInBytes();
}

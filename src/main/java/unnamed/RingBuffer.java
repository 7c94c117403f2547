/*
 * Fixed-size ring of elements, created once through newElement and reused on every lap instead of
 * removed. pop moves head forward before returning that slot, so the first pop returns slot 1.
 */
package unnamed;

public abstract class RingBuffer<E> implements RingSource<E> {
    private final Object[] outBuffer;
    private final int capacity;

    private final Object[] buffer;

    public RingBuffer(int capacity, int takeNumber) {

        this.capacity = capacity;

        buffer = new Object[capacity];

        for (int i=0; i<capacity ;i++){
            // newElement runs inside this constructor, before any subclass fields are initialized.
            buffer[i] = newElement();
        }

        this.head = 0;
        // Creates the output array with the runtime class of the first element so that the cast to
        // E[] in take holds; capacity must be at least 1.
        this.outBuffer = (Object[]) java.lang.reflect.Array.newInstance(buffer[0].getClass(), takeNumber);
    }

    @Override
    public final E pop(){
        if (++head >= capacity) {
            head = 0;
        }
        return (E) buffer[head];
    }

    @Override
    public void skip(int count) {

    }

    @Override
    public final E[] take(int n){
        // Copies from head into the one shared output array. Example: capacity 8, head 6, n 4
        // copies slots 6 and 7, then 0 and 1, and leaves head at 2. n must not exceed takeNumber
        // or capacity.
        if (head + n < capacity) {
            System.arraycopy(buffer, head, outBuffer, 0, n);
            head += n;
        } else {
            // 跨越数组末尾时分两段复制。
            int left = head + n - capacity;
            System.arraycopy(buffer, head, outBuffer, 0, n - left);
            System.arraycopy(buffer, 0, outBuffer, n - left, left);
            head = left;
        }
        return (E[]) outBuffer;
    }

    private int head;

    public abstract E newElement();
}

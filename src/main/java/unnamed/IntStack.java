/*
 * Growable last-in first-out stack of primitive ints backed by an array.
 */
package unnamed;

public class IntStack {

    private int data[];

    private int size;

    private int capacity;

    public IntStack(int capacity) {
        data = new int[capacity];
        size = 0;
        this.capacity = capacity;
    }

    public int getSize() {
        return size;
    }

    public void clear() {
        size = 0;
    }

    /**
     * When full, the array doubles and the old values are copied; for example, capacity 4 becomes
     * 8 on the fifth push.
     */
    public void push(int v) {
        if (size == capacity) {
            int[] temp = data;
            data = new int[capacity * 2];
            capacity = data.length;
            System.arraycopy(temp, 0, data, 0 , temp.length);
        }
        data[size++] = v;
    }

    /**
     * Requires getSize() > 0; on an empty stack this throws ArrayIndexOutOfBoundsException after
     * size has already dropped.
     */
    public int pop() {
        return data[--size];
    }

}

/*
 * Pairs a LongCounter with a ValueStore2: sampleNext records the counter's next() and
 * sampleCurrent its current(), both returning that value. reset clears only the store, leaving the
 * counter untouched, and returns this for chaining.
 */
package unnamed;

public class ValueTracker {
    private final LongCounter longCounter = new LongCounter();
    private final ValueStore2 valueStore = new ValueStore2();

    public Number getNumber() {
        return valueStore.getValue();
    }

    public long readCount() {
        return longCounter.peek();
    }

    public long sampleNext() {
        long nextId = longCounter.next();
        valueStore.record(nextId);
        return nextId;
    }

    public long sampleCurrent() {
        long id = longCounter.current();
        valueStore.record(id);
        return id;
    }

    public ValueTracker reset() {
        valueStore.reset();
        return this;
    }

    public String getLabel() {
        return valueStore.getLabel();
    }
}

/*
 * Returns the Source given at construction, passing it through AudioPlayer.Builder.checkNotNull on
 * every get.
 */
package unnamed;

public final class ValueProvider2 implements Provider {
    public final Source value;

    public ValueProvider2(Source source) {
        this.value = source;
    }

    @Override
    public final Object get() {
        Source source = this.value;
        AudioPlayer.Builder.checkNotNull(source);
        return source;
    }
}

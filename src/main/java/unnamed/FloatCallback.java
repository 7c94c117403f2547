/*
 * Single-method interface that hands one float value to its implementer.
 */
package unnamed;

public interface FloatCallback {
    void onValueChanged(float value);
}

/*
 * Callback that receives a single integer result code.
 */
package unnamed;

public interface ResultCallback {
    void onResult(int resultCode);
}

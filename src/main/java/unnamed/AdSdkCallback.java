/*
 * Adds no members of its own, so it is an AdListener under a separate type name.
 */
package unnamed;

public interface AdSdkCallback extends AdListener {
}

/*
 * Marker interface extending AdListener that adds no members of its own.
 */
package unnamed;

public interface InterstitialSource extends AdListener {

}

package unnamed;

/** A position's listener for callers that take only some of its events (the rest do nothing). */
public class AdEventListener2 implements AdListener {
}

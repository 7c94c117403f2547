/*
 * Adds no members; it only marks types as extendable protobuf-lite messages or builders.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageMarker extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}

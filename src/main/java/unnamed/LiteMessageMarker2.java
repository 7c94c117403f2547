/*
 * Declares an interface that adds no members to the protobuf-lite extendable message-or-builder
 * contract it inherits.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageMarker2 extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}

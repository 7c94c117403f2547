/*
 * Marks protobuf-lite messages and builders that support extensions.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoLiteMarker extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}

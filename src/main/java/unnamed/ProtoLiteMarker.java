package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoLiteMarker extends GeneratedMessageLite.u60f3u7545u7545u7545u8f6c {
}

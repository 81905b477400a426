package camera.proto;

import com.kwai.camerasdk.models.ProcessorName;

/**
 * Typed on ProcessorName; the class body declares no members of its own.
 */
public final class ProcessorNameVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<ProcessorName> {
}

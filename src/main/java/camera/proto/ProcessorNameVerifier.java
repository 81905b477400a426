/*
 * Supplies protobuf lite's EnumLiteMap lookup for ProcessorName by handing each number to its
 * forNumber method.
 */
package camera.proto;

import com.kwai.camerasdk.models.ProcessorName;

/**
 * Maps wire numbers to ProcessorName values.
 */
public final class ProcessorNameVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<ProcessorName> {
  @Override
  public ProcessorName findValueByNumber(int number) {
    return ProcessorName.forNumber(number);
  }
}

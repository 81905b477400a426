package com.dalrario.kwik;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sun.misc.Unsafe;

/**
 * Stand-in for the image pipeline's native library (libimagepipeline), which this JVM lacks: its
 * memory-chunk functions (allocate, free, copy to and from arrays, memcpy, read a byte) done on memory
 * the JVM allocates outside its heap, as the library does with malloc. Without it the first encoded
 * image the pipeline keeps (a local file, a network answer) ends its worker thread with an
 * UnsatisfiedLinkError, and the request never ends, neither with a result nor with a failure.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

  private static final Unsafe MEMORY = unsafe();

  private static Unsafe unsafe() {
    try {
      Field field = Unsafe.class.getDeclaredField("theUnsafe");
      field.setAccessible(true);
      return (Unsafe) field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Implementation
  protected static void __staticInitializer__() {
    // the library is this class: nothing to load
  }

  @Implementation
  protected static long nativeAllocate(int size) {
    return MEMORY.allocateMemory(size);
  }

  @Implementation
  protected static void nativeFree(long address) {
    MEMORY.freeMemory(address);
  }

  @Implementation
  protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
    MEMORY.copyMemory(null, address, array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, count);
  }

  @Implementation
  protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
    MEMORY.copyMemory(array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address, count);
  }

  @Implementation
  protected static void nativeMemcpy(long destination, long source, int count) {
    MEMORY.copyMemory(source, destination, count);
  }

  @Implementation
  protected static byte nativeReadByte(long address) {
    return MEMORY.getByte(address);
  }
}

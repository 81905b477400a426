// Stand-in for the vendor GL wrapper's checked exception (com.kwai.avee.lwjgl.LWJGLException).
package com.kwai.avee.lwjgl;

public class LWJGLException extends Exception {
  public LWJGLException(String message) {
    super(message);
  }
}

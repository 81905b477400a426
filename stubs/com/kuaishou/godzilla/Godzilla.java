// Stand-in for the vendor network SDK "Godzilla" (com.kuaishou.godzilla): its native library is not
// shipped here, so initializing loads nothing.
package com.kuaishou.godzilla;

public final class Godzilla {
  public interface LibraryLoader {
    void loadLibrary(String name);
  }

  public static void initialize(LibraryLoader loader) {
  }
}

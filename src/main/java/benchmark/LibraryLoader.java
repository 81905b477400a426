/*
 * Native-library hook for the editor SDK loader; it loads each requested library by name through
 * NativeLibraryLoader, using the service's application context.
 */
package benchmark;

import com.kwai.ksvideorendersdk.EditorSDKSoLoader;
import com.kwai.video.clipkit.benchmark.BenchmarkTestService;

import libs.linker.core.NativeLibraryLoader;

public class LibraryLoader implements EditorSDKSoLoader.Handler {
  public final BenchmarkTestService service;

  public LibraryLoader(BenchmarkTestService service) {
    this.service = service;
  }

  @Override
  public void loadLibrary(String name) {
    NativeLibraryLoader.loadLibrary(service.getApplicationContext(), name);
  }
}

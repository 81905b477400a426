/* Stand-in for the vendor clip kit's config source. */
package libs.vendor.video.clipkit.config;

import benchmark.BenchmarkConfig;

public interface ConfigSource {
    BenchmarkConfig getBenchmarkConfig();
}

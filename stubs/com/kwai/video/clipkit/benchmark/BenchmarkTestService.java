/* Stand-in for the vendor clip kit's codec benchmark service: no codec engine here, so binding it gives no binder and no result. */
package com.kwai.video.clipkit.benchmark;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BenchmarkTestService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** No codec engine to measure: the run ends at once. */
    public static void runBenchmark(BenchmarkTestService service, Intent intent) {
        Log.i("BenchmarkTestService", "no codec engine, benchmark skipped");
    }
}

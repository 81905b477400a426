/*
 * Keeps a clock corrected by a time server. syncTime queries the servers on the HTTP executor, and
 * a successful queryServer stores the server time together with the elapsed-realtime reading taken
 * at that moment. currentTimeMillis then advances the stored time by the elapsed realtime since
 * that reading, so later changes to the device wall clock do not affect it. Until a sync succeeds,
 * it returns System.currentTimeMillis.
 */
package f.j.d.time;

import android.os.SystemClock;

import app.bridge.DeviceConfig;
import app.config.test.TestConfig;
import app.util.ThreadPools;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import okhttp3.Request;

public class NtpClock {

    public static final List<String> SERVERS = Arrays.asList(new String[]{
            "http://ntp1.time.example",
            "http://ntp2.time.example"});
    public long serverTime;
    public long syncElapsedRealtime;
    public OkHttpClient client;

    public NtpClock(OkHttpClient client) {
        this.client = client;
    }

    public void syncTime() {
        ThreadPools.HTTP_EXECUTOR.execute(() -> {
            // Servers are tried in order, stopping at the first one that answers and parses. The time
            // server setting, when set, replaces them.
            for (String server : TestConfig.getTimeServer().isEmpty() ? SERVERS
                    : Arrays.asList("http://" + TestConfig.getTimeServer())) {
                if (queryServer(server)) {
                    break;
                }
            }
        });
    }

    /**
     * Example: a serverTime of 10000 stored at elapsed 500 and read at elapsed 800 gives 10300.
     */
    public synchronized long currentTimeMillis() {
        if (serverTime <= 0) {
            return System.currentTimeMillis();
        }
        return serverTime + (SystemClock.elapsedRealtime() - syncElapsedRealtime);
    }

    /**
     * Before any sync both fields are 0, so this returns 0.
     */
    public synchronized long getOffset() {
        return serverTime - syncElapsedRealtime;
    }

    public boolean queryServer(String server) {
        boolean result = false;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("User-Agent", DeviceConfig.getEncodedUserAgent());
        requestBuilder.url(server);
        try {
            String response = client.newCall(requestBuilder.build()).execute().body().string();
            // The response is read as two comma-separated numbers: whole seconds, with any
            // fraction dropped, and microseconds, which are converted to milliseconds and then
            // halved. "12.0,4000" gives 12000 + 4 / 2 = 12002 ms. A missing second field, a bad
            // number or a failed call lands in the catch and returns false, keeping the previous
            // time.
            String[] parts = response.split(",");
            long time = TimeUnit.SECONDS.toMillis(Double.valueOf(parts[0]).longValue())
                    + TimeUnit.MICROSECONDS.toMillis(Long.valueOf(parts[1])) / 2;
            synchronized (this) {
                serverTime = time;
                // Both fields are set under the lock, so readers never pair a new time with an old
                // reading.
                syncElapsedRealtime = SystemClock.elapsedRealtime();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

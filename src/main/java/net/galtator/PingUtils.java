/*
 * Runs the system ping binary for a host and turns its output into an average round-trip time in
 * milliseconds. ping starts the process and arms a delayed PingTimeoutRunnable through
 * PingProcessHolder. It then waits for exit and cancels the holder, so the late timeout does
 * nothing. Only a zero exit code leads to parseAverageRtt reading stdout, and every failure path
 * yields -1.
 */
package net.galtator;

import android.util.Log;

import app.util.HandlerUtils;
import app.util.io.IoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 说明：ping工具类
 */
public class PingUtils {

    /**
     * 执行ping测试
     * @param host ip地址
     * @param count 探测次数
     * @param timeout 超时时间，毫秒
     * @return 返回ping多次探测的ping往返延迟的平均值，-1代表探测超时或有异常
     */
    public static long ping(String host, int count, long timeout) {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {

            long rtt = -1;
            // -i: 时间间隔，秒
            // -c: 次数
            // -w: 超时，秒
            process = runtime.exec(String.format(Locale.US, "/system/bin/ping -i 0.2 -c %d -w %d %s", count, timeout / 1000, host));
            PingProcessHolder holder = new PingProcessHolder(process);
            holder.scheduleTimeout(timeout + 1000);
            int code = process.waitFor();
            holder.cancel();
            if(code == 0) {
                rtt = parseAverageRtt(process.getInputStream());

                Log.i("PingUtils", "Ping[" + host + "]: CmdRtt=" + rtt + "ms");
            }
            // A parsed average of zero or less, including the -1 error value, is reported as -1.
            if(rtt <= 0) return -1;
            return rtt;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if(process != null) {
                // destroy() also closes the process's stdin, stdout and stderr streams.
                process.destroy();
            }
        }
    }

    /**
     * 说明：解析ping输出中每行的" time=xx ms"，返回平均往返延迟，异常时返回-1
     */
    public static long parseAverageRtt(InputStream src) {
        BufferedReader reader = null;
        try {
            int count = 0;
            float avgRtt = 0.0f;
            reader = new BufferedReader(new InputStreamReader(src, "UTF-8"));
            String line;
            while((line = reader.readLine()) != null) {
                // Lines without a time= field, such as the header and summary, are skipped. A
                // reply line ending in time=12.3 ms contributes 12.3.
                int idx = line.indexOf(" time=");
                if(idx == -1) continue;
                line = line.substring(idx + " time=".length());
                idx = line.indexOf(" ms");
                String tms = line.substring(0, idx);
                float tm = Float.parseFloat(tms);
                count++;
                avgRtt += tm;
            }
            // 返回平均值
            return (long) (avgRtt / count);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            IoUtils.closeQuietly(src);
            IoUtils.closeQuietly(reader);
        }
    }

    static class PingProcessHolder {
        public final Process process;
        /**
         * Set after waitFor returns; PingTimeoutRunnable reads it to skip the kill.
         */
        public boolean cancelled;

        public PingProcessHolder(Process process) {
            this.process = process;
        }

        public void scheduleTimeout(long delayMillis) {
            HandlerUtils.postDelayed(new PingTimeoutRunnable(this), delayMillis);
        }

        public void cancel() {
            cancelled = true;
        }
    }
}

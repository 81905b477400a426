/*
 * Measures round-trip time to a host by running the system ping binary and averaging the time=
 * values it prints. pingHost starts ping, posts a PingTimeoutCheck that destroys the process
 * unless its watcher is marked first, blocks in waitFor, then marks the watcher and parses stdout.
 * Errors, non-zero exits and averages below 1 ms yield -1.
 */
package app.ads.logger.switchmap

import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

class PingUtils {

    companion object {
        // Destroys the ping process if it has not been marked before the delay runs out
        class ProcessWatcher(private val mProcess: Process) {
            private var timedOut = false

            fun scheduleTimeout(timeoutMillis: Long) {
                // The check runs on the main thread, so it can only fire if pingHost is blocking
                // some other thread.
                Handler(Looper.getMainLooper()).postDelayed(
                    PingTimeoutCheck(this),
                    timeoutMillis
                )
            }

            fun getProcess(): Process = mProcess

            fun isTimedOut(): Boolean = timedOut

            fun markTimedOut() {
                timedOut = true
            }
        }

        fun pingHost(ip: String, count: Int, timeoutMillis: Long): Long {
            return try {
                val runtime = Runtime.getRuntime()
                val cmd =
                    String.format(Locale.US, "/system/bin/ping -i 0.2 -c %d -w %d %s", count, timeoutMillis / 1000, ip)
                val process = runtime.exec(cmd)
                val watcher = ProcessWatcher(process)
                // Force-destroy is scheduled one second after ping's own -w deadline.
                watcher.scheduleTimeout(timeoutMillis + 1000)
                val exited = process.waitFor()
                watcher.markTimedOut()
                var cmdRtt = -1L
                if (exited == 0) {
                    cmdRtt = parseAverageRtt(process.inputStream)
                    Log.i("PingUtils", "Ping[$ip]: CmdRtt=${cmdRtt}ms")
                    // An average of 0, as when every reply is under 1 ms or no time= line was
                    // found, is reported as -1.
                    if (cmdRtt <= 0) {
                        cmdRtt = -1L
                    }
                }
                closeQuietly(process.inputStream)
                closeQuietly(process.errorStream)
                closeQuietly(process.outputStream)
                process.destroy()
                return cmdRtt
            } catch (e: Throwable) {
                -1L
            }
        }

        private fun parseAverageRtt(stream: InputStream): Long {
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                var total = 0f
                var count = 0
                var line = reader.readLine()
                while (line != null) {
                    // e.g. 64 bytes from <host>: icmp_seq=2 ttl=55 time=1.51 ms
                    val index = line.indexOf(" time=")
                    if (index == -1) {
                        line = reader.readLine()
                        continue
                    }
                    val msTime = line.substring(index + 6)
                    val msIndex = msTime.indexOf(" ms")
                    // A line lacking " ms" after time= makes msIndex -1, so substring throws and
                    // the whole parse returns -1.
                    val time = msTime.substring(0, msIndex)
                    count++
                    total += time.toFloat()
                    line = reader.readLine()
                }
                // Averages are truncated, e.g. 1.51 and 2.0 ms give 1.755 and return 1; with no
                // matches 0/0 is NaN, which converts to 0.
                return (total / count).toLong()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                closeQuietly(stream)
                closeQuietly(reader)
            }
            return -1
        }

        private fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: Throwable) {
                // Ignored
            }
        }
    }
}

package app.logger;

import android.os.Bundle;
import android.util.Log;

/** Log lines on their way to the log service, which writes them to the log files. */
public final class LogEntries {
    private LogEntries() {
    }

    public static class LogEntry {
        public final int priority;
        public final String tag;
        public final String message;
        public final long timestamp = System.currentTimeMillis();
        private final Throwable exception;
        /** The business whose own log file takes the line; "" for the default file. */
        public String businessName = "";
        public String businessArguments;

        public LogEntry(int priority, String tag, String message, Throwable exception) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
            this.exception = exception;
        }

        public Throwable getException() {
            return exception;
        }

        /** The keys LogService reads back in writeLog. */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("level", priority);
            bundle.putString("LogService", tag);
            bundle.putString("msg", exception == null ? message : message + "\n" + Log.getStackTraceString(exception));
            bundle.putString("log_business_name", businessName);
            bundle.putString("log_business_arguments", businessArguments);
            return bundle;
        }
    }
}

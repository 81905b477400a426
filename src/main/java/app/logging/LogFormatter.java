/*
 * Formats a log entry into one text block: level letter, timestamp with milliseconds, process id,
 * thread name and id, optional tag, file, and an optional message section. It reuses a per-thread
 * StringBuilder from ThreadStringBuilder, so threads never share a buffer. The shared INSTANCE
 * serves as the default formatter, and subclasses can override format.
 */
package app.logging;

import android.text.TextUtils;
import android.text.format.Time;

/**
 * Formats log messages. Subclass for a custom format.
 */
public class LogFormatter {
	public static final LogFormatter INSTANCE = new LogFormatter();

    /**
     * Basic format. Notes this method should be thread-safe.
     */
    public String format(int level, String threadName, long threadId, long millisecond, String tag, String file, String message) {
		try {
	    	// acquire returns this thread's builder already emptied; the result is copied out with
	    	// toString, so the same builder serves the thread's next call.
	    	StringBuilder xmsb = ThreadStringBuilder.acquire();

	    	// For example, level 4, thread "main" with id 1, tag "Net" and file "A.java" give
	    	// "I/<time> [<pid>][main:1][Net] A.java" followed by a newline.
	    	xmsb.append(levelName(level));
			xmsb.append('/');
			appendTime(xmsb, millisecond);
            xmsb.append(' ');
            xmsb.append("[");
            xmsb.append(android.os.Process.myPid());
            xmsb.append("]");
			xmsb.append('[');
            // Without a thread name the id is left out and "N/A" is shown, as when logWithThread
            // receives a null thread.
            if(TextUtils.isEmpty(threadName)) {
                xmsb.append("N/A");
            } else {
                xmsb.append(threadName);
                xmsb.append(":");
                xmsb.append(threadId);
            }
			// Both branches close the thread bracket; only the tagged branch adds a [tag] segment
			// before the file.
			if(TextUtils.isEmpty(tag)) {
                xmsb.append(']');
                xmsb.append(' ');
                xmsb.append(file);
                xmsb.append('\n');
            } else {
                xmsb.append(']');
                xmsb.append('[');
                xmsb.append(tag);
                xmsb.append(']');
                xmsb.append(' ');
				xmsb.append(file);
				xmsb.append('\n');
			}

			// The message is added, on its own lines after a fixed header, only when it is
			// non-empty.
			if(!TextUtils.isEmpty(message)) {
                xmsb.append("****Log Arguments : \n");
                xmsb.append(message);
                xmsb.append('\n');
            }

			return xmsb.toString();
		}catch(OutOfMemoryError err){
			// An OutOfMemoryError while building yields an empty string instead of propagating.
			return "";
		}
    }
    
	/**
	 * Maps the single-bit severities 1 through 32 to letters; any other value, including combined
	 * bits such as 3, yields "-".
	 */
	public static final String levelName(int level) {
		switch (level) {
		case 1:
			return "V";
		case 2:
			return "D";
		case 4:
			return "I";
		case 8:
			return "W";
		case 16:
			return "E";
		case 32:
			return "A";
		default:
			return "-";
		}
	}

    /**
     * Renders the date and time with android.text.format.Time, then pads milliseconds to three
     * digits: ms 7 appends ".007", 45 appends ".045" and 123 appends ".123". It returns the whole
     * builder contents rather than just the time, and format ignores that return value.
     */
    public static String appendTime(StringBuilder sb, long millisecond) {
        long ms = millisecond % 1000;

        Time t = new Time();
        t.set(millisecond);
        sb.append(t.format("%Y-%m-%d %H:%M:%S"));

        sb.append('.');
        if(ms < 10) {
            sb.append("00");
        } else if(ms < 100) {
            sb.append('0');
        }
        sb.append(ms);

        return sb.toString();
    }
    
}

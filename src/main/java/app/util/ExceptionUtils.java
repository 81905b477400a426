/*
 * Classifies throwables as network failures and turns them into text, either as a stack trace
 * string or by finding the innermost cause.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public final class ExceptionUtils {
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, and find() searches the whole text, so a message such as
     * "connect failed: econnrefused" matches.
     */
    public static final Pattern NETWORK_ERROR_PATTERN = Pattern.compile(".*(ECONN(RESET|REFUSED)|ETIMEDOUT|ENETUNREACH|EHOSTUNREACH).*", 2);

    public static boolean isNetworkErrorMessage(String message) {
        return message != null && NETWORK_ERROR_PATTERN.matcher(message).find();
    }

    public static String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        }
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Follows the getCause links to the last throwable in the chain; a throwable with no cause is
     * returned itself.
     */
    public static Throwable getRootCause(Throwable t) {
        if (t == null) {
            return null;
        }
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }

    /**
     * Only t's own type and message are checked, not its causes; to test the innermost one, pass
     * getRootCause(t).
     */
    public static boolean isNetworkException(Throwable t) {
        if (t instanceof SocketTimeoutException
            || t instanceof SocketException
            || t instanceof ConnectTimeoutException
            || t instanceof UnknownHostException) {

            return true;
        }

        // ErrnoException is matched by class name and checked by its message
        if (t.getClass().getSimpleName().equalsIgnoreCase("ErrnoException")) {
            final String message = t.getMessage();
            if (isNetworkErrorMessage(message)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Routes each level of the a_2 logging interface to the matching BuglyLog call. Only the error
 * level passes the Throwable on; the debug, info, verbose and warning calls leave it out of the
 * log.
 */
package app.torlato;

import com.tencent.bugly.crashreport.BuglyLog;

import f.l.o.f.b.a_2;

public final class BuglyLogger implements a_2 {

    @Override
    public void d(String tag, String message, Throwable throwable) {
        BuglyLog.d(tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        BuglyLog.e(tag, message, throwable);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        BuglyLog.i(tag, message);
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        BuglyLog.v(tag, message);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        BuglyLog.w(tag, message);
    }
}

/*
 * Base for flow steps that time how long their view lives. The start time is taken in
 * onCreateView, and onDestroyView passes the elapsed milliseconds and the reportOnExit flag to
 * onFinish before super runs. Subclasses supply buildArgs and onFinish. addVisibilityListener lets
 * a step hold back the advance and call StepCallback.proceed later.
 */
package app.login.account;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.util.TextChecker;

import app.sheet.ListeningBaseFragment;

public abstract class TimedFragment extends ListeningBaseFragment {
    public long startTimeMillis;
    public boolean reportOnExit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the uptime clock, so changes to the wall clock do not affect the duration.
        startTimeMillis = SystemClock.elapsedRealtime();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract Bundle buildArgs() throws TextChecker.InvalidTextException;

    public abstract void onFinish(int duration, boolean isFinished);

    /**
     * The default returns true and never uses the callback; PhoneNumberFragment returns false
     * while its check is running.
     */
    public boolean addVisibilityListener(StepCallback callback) {
        return true;
    }

    public TimedFragment setReportOnExit(boolean report) {
        reportOnExit = report;
        return this;
    }

    @Override
    public void onDestroyView() {
        // The long difference is cast to int, so durations beyond about 24.8 days wrap around.
        int duration = (int) (SystemClock.elapsedRealtime() - startTimeMillis);
        onFinish(duration, reportOnExit);
        super.onDestroyView();
    }

    public interface StepCallback {
        void proceed();
    }
}

package app.torlato;

import android.text.TextUtils;

import f.l.o.f.b_2;
import f.l.o.f.c_2;

public abstract class AbstractPlayerEventListener implements b_2 {
    public String lastKey;

    public AbstractPlayerEventListener() {
    }

    @Override
    public void a(c_2 after) {
        this.onProgress(after);
    }

    @Override
    public void b(c_2 ps) {
        this.onFinished(ps);
    }

    @Override
    public void c(c_2 ps) {
    }

    /**
     * Fires onSourceChanged only when ps.i differs from the last value seen. A null first value
     * does not fire, and repeats are skipped.
     */
    @Override
    public void d(c_2 ps) {
        String currentKey = ps.i;
        if (!TextUtils.equals(currentKey, this.lastKey)) {
            this.lastKey = currentKey;
            this.onSourceChanged(ps);
        }

    }

    @Override
    public void e(c_2 ps) {
    }

    public void onSourceChanged(c_2 ps) {
    }

    public void onProgress(c_2 ps) {
    }

    public void onFinished(c_2 ps) {
    }

    /**
     * Defaults to true, so transferTo copies it unless overridden.
     */
    public boolean isTransferable() {
        return true;
    }
}

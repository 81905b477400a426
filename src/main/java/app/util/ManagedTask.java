package app.util;

import java.lang.ref.WeakReference;

/**
 * A task on some object that holds it only weakly, so a queued task does not keep it alive; run
 * calls execute, which reads the object through getTarget (null once it is gone).
 */
public abstract class ManagedTask<T> implements Runnable {
    private final WeakReference<T> targetRef;

    public ManagedTask(T target) {
        this.targetRef = new WeakReference<>(target);
    }

    public T getTarget() {
        return targetRef.get();
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void execute();
}

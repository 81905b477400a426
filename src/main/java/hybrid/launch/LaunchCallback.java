package hybrid.launch;

/** Receives what a loader loads. */
public interface LaunchCallback<T> {
    void onLoaded(T result);
}

package app.prefetch2.task;

/** A video to preload from its adaptive manifest (JSON); the player picks the rate. */
public class VodAdaptiveTaskInfo extends PrefetchItem {

    public VodAdaptiveTaskInfo(String key, String manifestJson, int priority) {
        super(key, manifestJson, 2, priority);
    }
}

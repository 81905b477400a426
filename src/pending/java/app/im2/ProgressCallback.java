package app.im2;

/**
 * Progress events: begin, steps, single items, counts, then completion.
 */
public interface ProgressCallback {
    void onBegin();

    void onStep(int cnt);

    void onItem(Dispatchable event);

    void onComplete();

    void onCount(int cnt);

}

/*
 * Progress listener in which onStep and onItem are required and the begin, complete and count
 * hooks default to empty.
 */
package app.im2;

public interface ProgressCallback {
    default void onBegin() {
    }

    void onStep(int cnt);

    void onItem(Dispatchable event);

    default void onComplete() {
    }

    default void onCount(int cnt) {
    }

}

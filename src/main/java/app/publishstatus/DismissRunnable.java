/*
 * Runnable posted with a delay to close the status fragment, allowing state loss if state is
 * already saved.
 */
package app.publishstatus;

public class DismissRunnable implements Runnable {
    public final PublishStatusFragment fragment;

    public DismissRunnable(PublishStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissAllowingStateLoss();
    }
}

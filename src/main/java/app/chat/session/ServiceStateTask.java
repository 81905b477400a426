/*
 * Applies a service state for the owner when a global listener exists. States 2, 3 and 4 request a
 * re-login unless too many are pending, state 0 clears the pending counter, and the listener is
 * then told the step.
 */
package app.chat.session;

public class ServiceStateTask implements Runnable {
    public final ImManager owner;
    public final int state;

    public ServiceStateTask(ImManager imManager, int state) {
        this.owner = imManager;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (ImManager.getGlobalListener() != null) {
            int state = this.state;
            if (state == 2 || state == 3 || state == 4) {
                // Give up once the pending counter has passed 3.
                if (ImManager.getPendingCount(this.owner).intValue() > 3) {
                    // Returning here also skips onStep, so the listener never sees this state.
                    return;
                }
                ImManager.getPendingCount(this.owner).incrementAndGet();
                ImManager.getGlobalListener().onItem(new ResponseCallback(this));
            } else if (state == 0) {
                ImManager.getPendingCount(this.owner).set(0);
            }
            ImManager.getGlobalListener().onStep(this.state);
        }
    }
}

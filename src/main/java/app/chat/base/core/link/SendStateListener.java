package app.chat.base.core.link;

/** Told when the long link starts or stops being able to send. */
public abstract class SendStateListener {
    public void onSendAvailableStateChanged(boolean available) {
    }

    public void onSendAvailableStateUpdated(boolean available) {
    }
}

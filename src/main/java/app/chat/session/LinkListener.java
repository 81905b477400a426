package app.chat.session;

/** The open conversation's screen, told the seq the other side has read up to. */
public interface LinkListener {
    void onUpdate(long seq);
}

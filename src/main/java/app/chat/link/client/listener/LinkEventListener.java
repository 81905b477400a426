package app.chat.link.client.listener;

/** The link's sign-in events a chat business follows. */
public interface LinkEventListener {
    void onLinkEventGetServiceToken();

    void onLinkEventInvalidServiceToken();

    void onLinkEventRelogin(int code, String message);
}

package app.event;

/**
 * Posted when the home bottom bar selects a tab: 0 home, 1 my profile, 2 find friends, 3 message.
 */
public class HomeTabSelectedEvent {
    public final int index;

    public HomeTabSelectedEvent(int index) {
        this.index = index;
    }
}

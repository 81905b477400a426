package app.friends.widget;

/** A list part whose scrolling can be switched on and off. */
public interface ScrollEnableListener {

    void setEnableScroll(boolean enable);
}

package app.bridge.activity;

/** A screen that hosts a web page container. */
public interface ActivityBase {
}

package app.feed.report;

/**
 * A page that knows its position among its siblings.
 */
public interface PositionProvider {

  int getPosition();
}

/*
 * Event carrying one enabled flag; the hashtag feed posts it with false after removing an item.
 */
package f.j.d.tag.event;

public class TagRefreshEvent {
  public boolean enabled;

  public TagRefreshEvent(boolean enabled) {
    this.enabled = enabled;
  }
}

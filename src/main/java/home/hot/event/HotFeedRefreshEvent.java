package home.hot.event;

/**
 * hot feed refresh event
 */

public class HotFeedRefreshEvent {

}

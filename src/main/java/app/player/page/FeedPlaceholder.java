/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package app.player.page;

public class FeedPlaceholder {
}

/*
 * Data-free signal that makes the range timeline rebind every row's content.
 */
package app.sticker.event;

public class RefreshEvent {
}

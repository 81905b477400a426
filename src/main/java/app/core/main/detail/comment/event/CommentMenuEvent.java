/*
 * An event type with no fields or methods, so the type alone carries the message.
 */
package app.core.main.detail.comment.event;

public class CommentMenuEvent {
}

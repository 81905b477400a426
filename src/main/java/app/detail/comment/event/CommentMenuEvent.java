package app.detail.comment.event;

/**
 * Posted when a comment's menu opens on a long click; voice comments stop playing.
 */
public class CommentMenuEvent {
}

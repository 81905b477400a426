package app.detail.comment.event;

/**
 * The likes of the shown feed changed; the like list reloads.
 */
public class LikeUpdateEvent {
}

package app.detail.comment.event;

/**
 * Posted when the comment dialog shows; a playing voice comment stops.
 */
public class StopVoicePlayEvent {
}

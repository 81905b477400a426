/*
 * Payload-free event type whose arrival alone is the signal.
 */
package app.status.event;

public class StatusSelectionClearedEvent {
}

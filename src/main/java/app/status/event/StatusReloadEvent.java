/*
 * Payload-free event type; subscribers react to its arrival alone.
 */
package app.status.event;

public class StatusReloadEvent {
}

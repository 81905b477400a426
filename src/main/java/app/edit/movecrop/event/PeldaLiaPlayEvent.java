/*
 * Empty event class; its type alone carries the signal to subscribers.
 */
package app.edit.movecrop.event;

public class PeldaLiaPlayEvent {

}

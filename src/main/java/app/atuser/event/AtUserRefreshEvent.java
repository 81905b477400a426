/*
 * Carries no data; receivers treat it as a signal to redraw their selection counts.
 */
package app.atuser.event;

public class AtUserRefreshEvent {
}

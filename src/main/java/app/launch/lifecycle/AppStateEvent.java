/*
 * Carries no data; LaunchStateMonitor receives it to report visibility early.
 */
package app.launch.lifecycle;

public class AppStateEvent {

}

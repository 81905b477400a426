/*
 * Empty event that MoveImagePresenter posts on the action bus after each player refresh.
 */
package app.edit.movecrop.event;

public final class PeldaLiaRefreshEvent {

}

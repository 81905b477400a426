/*
 * Mutable holder for the hosting activity, the action event bus and a player controller that
 * MoveImagePresenter reads.
 */
package app.edit.movecrop.state;

import com.dalrario.kwik.edit.video.VideoEditActivity;

import app.editor.media.player.PlayerController;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;

public final class PeldaLiaContext {

  public VideoEditActivity activity;

  public EventBus<Subscriber<?>> actionBus;

  public PlayerController pageState;
}

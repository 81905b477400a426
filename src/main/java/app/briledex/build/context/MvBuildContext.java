/*
 * Groups the activity, the fragment whose resumed state gates playback, the event bus and the
 * player, so build callbacks reach all four through one object.
 */
package app.briledex.build.context;

import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.activity.BaseActivity;
import app.editor.media.player.PlayerController;
import app.sheet.ListeningBaseFragment;

public final class MvBuildContext {

    public BaseActivity activity;
    public ListeningBaseFragment stateHolder;
    public EventBus<Subscriber<?>> eventSource;
    public PlayerController player;

}

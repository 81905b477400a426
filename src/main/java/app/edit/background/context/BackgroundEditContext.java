/*
 * Plain holder of shared references for background editing: a player controller, a listener from
 * BackgroundEditFragment, an event bus, the fragment itself and the activity, all public mutable
 * fields read and assigned directly.
 */
package app.edit.background.context;

import com.dalrario.kwik.edit.video.VideoEditActivity;

import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.editor.media.player.PlayerController;
import app.edit.background.BackgroundEditFragment;

/**
 * 背景编辑的上下文数据，保存各部分共用的对象
 */

public class BackgroundEditContext {
    public PlayerController timeline;
    public BackgroundEditFragment.BackgroundListener adapter;
    public EventBus<Subscriber<?>> pickerItems;
    public BackgroundEditFragment background;
    public VideoEditActivity activity;

}

/*
 * Shared holder passed to every panel. The builder fills editor and listener, and the sheet sets
 * activity, fragment, eventBus and adapter once its content view is ready.
 */
package app.sticker.edit2;

import app.activity.BaseActivity;
import app.editor.media.player.PlayerController;
import app.sticker.frame.VideoFrameAdapter;
import org.greenrobot.eventbus.EventBus;
import sticker.timeaxis.StickerTimeAxisFragment;

public class StickerFragmentContext {
    public BaseActivity activity;
    public StickerTimeAxisFragment fragment;
    public EventBus eventBus;
    public VideoFrameAdapter adapter;
    public boolean enabled;
    public PlayerController editor;
    public StickerTimeAxisFragment.Callback listener;
}

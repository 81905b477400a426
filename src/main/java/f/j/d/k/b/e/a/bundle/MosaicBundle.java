/*
 * Holds five mutable references for mosaic editing: an activity, a bottom sheet, an event bus of
 * subscribers, a mosaic listener and a player controller.
 */
package f.j.d.k.b.e.a.bundle;

import app.mosaic.edit.MosaicEditFragment;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.editor.media.player.PlayerController;
import app.activity.BaseActivity;
import app.sheet.BottomSheetFragment;

public final class MosaicBundle {
    public BaseActivity header;
    public BottomSheetFragment timeline;
    public EventBus<Subscriber<?>> stickerList;
    public MosaicEditFragment.MosaicListener editor;
    public PlayerController cacheSource;
}

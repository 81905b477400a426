/*
 * Holds the picker's shared state: selection, tab list, crop values, count limits, pick mode,
 * albums and publish pass-through params. parseIntent fills it from the launch arguments and
 * builds the tabs from the pick mode. Presenters then read and change the public fields directly,
 * while the selection helpers give copied or bounds-checked access to selectedMedia.
 */
package pick.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.TalroLiaTabContainer;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.common.ResourceUtils;
import app.util.CollectionUtils;
import app.memory.LowMemoryDetector;

import java.util.ArrayList;
import java.util.List;

public class TalroLiaState {

    /**
     * The labels are read once at class load, so they keep the locale in effect at that time.
     */
    public static final String VIDEO_LABEL = ResourceUtils.getFormattedString(R.string.video);
    public static final String PHOTO_LABEL = ResourceUtils.getFormattedString(R.string.photograph);

    public static final String GALLERY_LABEL = ResourceUtils.getFormattedString(R.string.gallery);

    public final List<PickedMedia> selectedMedia = new ArrayList<>();

    public final List<TalroLiaTabContainer.Tab> tabs = new ArrayList<>();

    public float cropX;
    public float cropY;
    public float cropHeight;
    public float cropWidth;
    public float cropRatio;
    public float zoom;
    public float rotation;
    public boolean cropPending;

    public int maxCount;
    public int minCount;

    public int pickMode;
    public String flags;

    public Album currentAlbum;
    public Album selectedAlbum;

    public PassThroughParams passThroughParams;

    /**
     * Starts true. TalroLiaPresenter reads false as a signal to skip the next pause clear and
     * resume refresh, then sets it back to true.
     */
    public boolean firstTimeFlag = true;

    /**
     * args must hold TalroLiaIntentParams under "key_intent_params"; a missing entry fails on the
     * first field read. Lists are appended to, not cleared, so calling this twice duplicates tabs
     * and selections.
     */
    public void parseIntent(Bundle args) {
        TalroLiaIntentParams params = args.getParcelable("key_intent_params");
        // cropRatio, rotation and cropPending are left untouched here.
        cropX = params.offsetX;
        cropY = params.offsetY;
        zoom = params.scale;
        cropWidth = params.width;
        cropHeight = params.height;
        maxCount = params.maxCount;
        minCount = params.minCount;

        pickMode = params.cropType;
        if (!CollectionUtils.isEmpty(params.selectedMedia)) {
            selectedMedia.addAll(params.selectedMedia);
        }

        // An existing passThroughParams wins over the intent's. A new one, with the intent's
        // pickSource as publish source, is made only when both are null.
        if (passThroughParams == null) {
            passThroughParams = params.passThroughParams;
        }

        if (passThroughParams == null) {
            passThroughParams = new PassThroughParams();
            passThroughParams.mPublishSource = params.pickSource;
        }

        flags = params.title;
        switch (pickMode) {
            case 1:
                // a leading '1' in the flags selects the photo tab first
                boolean first = !TextUtils.isEmpty(flags) && flags.charAt(0) == '1';

                // On low-memory devices only the photo tab is added, with its second argument
                // forced true. Otherwise video and photo get opposite values: flags "1x" gives
                // video false and photo true, and empty flags give video true and photo false.
                if (!LowMemoryDetector.isLowMemoryDevice()) {
                    tabs.add(new TalroLiaTabContainer.Tab(VIDEO_LABEL, !first, true));
                }
                tabs.add(new TalroLiaTabContainer.Tab(PHOTO_LABEL, first || LowMemoryDetector.isLowMemoryDevice(), true));
                break;
            // Mode 2 adds photo then gallery; the gallery tab is the only one built with false as
            // its third argument.
            case 2:
                tabs.add(new TalroLiaTabContainer.Tab(PHOTO_LABEL, true, true));
                tabs.add(new TalroLiaTabContainer.Tab(GALLERY_LABEL, false, false));
                break;
            // Modes 3, 4, 6, 7 and 8 get a single photo tab. Any other mode, such as 0 or 5, gets
            // video then photo, with video's second argument true.
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                tabs.add(new TalroLiaTabContainer.Tab(PHOTO_LABEL, true, true));
                break;
            default:
                tabs.add(new TalroLiaTabContainer.Tab(VIDEO_LABEL, true, true));
                tabs.add(new TalroLiaTabContainer.Tab(PHOTO_LABEL, false, true));
                break;
        }
    }

    /**
     * A new list, so callers can change it without touching the selection; the PickedMedia objects
     * themselves are shared.
     */
    public ArrayList<PickedMedia> copySelectedMedia() {
        return new ArrayList<>(selectedMedia);
    }

    public int getSelectedCount() {
        return selectedMedia.size();
    }

    /**
     * Out-of-range indexes return null instead of throwing; for example, index 3 with 3 selected
     * items gives null.
     */
    public PickedMedia getSelectedMedia(int index) {
        if (index < 0 || index >= selectedMedia.size()) {
            return null;
        }

        return selectedMedia.get(index);
    }
}

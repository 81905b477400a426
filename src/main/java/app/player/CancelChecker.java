package app.player;

import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.ThumbnailGenerator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The external filters that an export draws each frame through, in the order they were added.
 * isCancelled is true once the chain holds a filter: such an export can't pass its source through
 * and has to be rendered by the editor SDK.
 */
public class CancelChecker extends ExternalFilterRequestListenerV2 {
    private final List<ExternalFilterRequestListenerV2> filters = new CopyOnWriteArrayList<>();
    private final List<Integer> slots = new CopyOnWriteArrayList<>();

    public void addFilter(ExternalFilterRequestListenerV2 filter) {
        addFilter(filter, Integer.MAX_VALUE);
    }

    /** Puts the filter after every filter added with the same or a lower slot. */
    public void addFilter(ExternalFilterRequestListenerV2 filter, int slot) {
        int index = 0;
        while (index < slots.size() && slots.get(index) <= slot) {
            index++;
        }
        filters.add(index, filter);
        slots.add(index, slot);
    }

    public void removeFilter(ExternalFilterRequestListenerV2 filter, int slot) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i) == filter && slots.get(i) == slot) {
                filters.remove(i);
                slots.remove(i);
                return;
            }
        }
    }

    public void attachPlayer(PreviewPlayer player) {
        player.setExternalFilterRequestListenerV2(this);
    }

    public void attach(ExportTask exportTask) {
        exportTask.setExternalFilterRequestListenerV2(this);
    }

    public void attach(ThumbnailGenerator generator) {
        generator.setExternalFilterRequestListenerV2(this);
    }

    public boolean isCancelled() {
        return !filters.isEmpty();
    }

    @Override
    public void init(ExternalFilterInitParams params) {
        for (ExternalFilterRequestListenerV2 filter : filters) {
            filter.init(params);
        }
    }

    @Override
    public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
        ExternalFilterResult result = super.filterOriginalFrame(request);
        for (ExternalFilterRequestListenerV2 filter : filters) {
            result = filter.filterOriginalFrame(request);
        }
        return result;
    }

    @Override
    public void releaseFilter() {
        for (ExternalFilterRequestListenerV2 filter : filters) {
            filter.releaseFilter();
        }
    }
}

package hybrid.launch;

import com.kwai.yoda.model.LaunchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the launch model a page is loaded with: callbacks get it at once when it is known, or as
 * soon as launch gives it.
 */
public class LaunchLoader {
    private LaunchModel model;
    private final List<LaunchCallback<LaunchModel>> waiting = new ArrayList<>();

    public void load(LaunchCallback<LaunchModel> callback) {
        LaunchModel current;
        synchronized (this) {
            current = model;
            if (current == null) {
                waiting.add(callback);
                return;
            }
        }
        callback.onLoaded(current);
    }

    public void launch(LaunchModel launchModel) {
        List<LaunchCallback<LaunchModel>> callbacks;
        synchronized (this) {
            model = launchModel;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (LaunchCallback<LaunchModel> callback : callbacks) {
            callback.onLoaded(launchModel);
        }
    }
}

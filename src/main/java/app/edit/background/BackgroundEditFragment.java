/*
 * Hosts background editing in a bottom sheet. The Builder puts the starting config, result
 * listener, player and play/pause flag on a new fragment. createContentView inflates the layout
 * and builds the panel registry, which must exist before onAfterRestore binds it. That bind passes
 * a cloned config and a context bundling a fresh event bus, this fragment, the activity, the
 * listener and the player. onDestroyView releases the registry.
 */
package app.edit.background;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.VideoEditActivity;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.edit.background.panel.BackgroundPanelRegistry;
import app.editor.media.player.PlayerController;
import app.sheet.BottomSheetFragment;
import app.core.main.event.bus.EventBus;

public class BackgroundEditFragment extends BottomSheetFragment {
    public PlayerController session;
    public BackgroundConfig backgroundState;
    public BackgroundListener listener;
    public BackgroundPanelRegistry panelRegistry;
    public boolean playPauseHidden;

    public interface BackgroundListener {
        void preview(BackgroundConfig state);

        void commit(BackgroundConfig state);
    }

    @Override
    public View getSheetView() {
        return getView() == null ? null : getView().findViewById(R.id.bottom_layout);
    }

    @Override
    public void onAfterRestore() {
        super.onAfterRestore();

        // Panels receive this clone as their model, not backgroundState itself.
        BackgroundConfig current = this.backgroundState.clone();

        BackgroundEditContext context = new BackgroundEditContext();
        // A new bus is made on each bind, and every panel bound with this context shares it for
        // selection events.
        context.pickerItems = new EventBus<>();
        context.background = this;
        // Throws ClassCastException if the host activity is not a VideoEditActivity.
        context.activity = (VideoEditActivity) getActivity();
        context.adapter = this.listener;
        context.timeline = this.session;

        this.panelRegistry.bind(current, context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard and the null reset keep a second destroy from releasing the registry twice.
        if (this.panelRegistry != null) {
            this.panelRegistry.release();
            this.panelRegistry = null;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(
            R.layout.video_edit_background_fragment, container, false);

        this.panelRegistry = new BackgroundPanelRegistry(this.playPauseHidden);
        this.panelRegistry.create(view);

        return view;
    }

    @Override
    public boolean shouldRestore() {
        return false;
    }

    public static final class Builder {
        public final BackgroundEditFragment fragment;

        /**
         * The fragment is created here, so build() returns this same instance on every call.
         */
        public Builder(BackgroundConfig backgroundState) {
            this.fragment = new BackgroundEditFragment();
            fragment.backgroundState = backgroundState;
        }

        public Builder withBackgroundListener(
                BackgroundListener listener) {
            this.fragment.listener = listener;
            return this;
        }

        public Builder withPlayPauseHidden(boolean playPauseHidden) {
            this.fragment.playPauseHidden = playPauseHidden;
            return this;
        }

        public Builder withSession(PlayerController session) {
            this.fragment.session = session;
            return this;
        }

        public BackgroundEditFragment build() {
            return this.fragment;
        }
    }
}

/*
 * Plays a video preview by wiring a PlayerPresenterGroup to the inflated layout. onCreateView
 * creates the group and attaches it to the root view. onActivityCreated builds a PlayerModel from
 * the activity intent's "photo_uri" extra and a PlayerContext holding the activity, this fragment
 * and a new TorlaToPlayer, then binds them. onDestroyView destroys the group and clears the field.
 * Binding relies on the group created earlier, and clearing the field lets the next view creation
 * build a fresh one.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.VideoPreviewActivity;

import app.sheet.ListeningBaseFragment;
import app.talrolia.player.PlayerContext;
import app.talrolia.player.PlayerModel;
import app.talrolia.player.PlayerPresenterGroup;
import app.torlato.TorlaToPlayer;
import app.util.ViewUtils;

public class VideoPreviewFragment extends ListeningBaseFragment {
    public PlayerPresenterGroup presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ViewUtils.inflate(container, R.layout.activity_video_preview_layout);
        // Creates the presenter group when none exists and attaches it to this root.
        if (presenter == null) {
            presenter = new PlayerPresenterGroup();
            presenter.create(root);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String videoUri = getActivity().getIntent().getStringExtra("photo_uri");
        PlayerModel model = new PlayerModel();
        model.videoPath = videoUri;

        PlayerContext context = new PlayerContext();
        // The cast requires the host activity to be a VideoPreviewActivity; any other activity
        // throws ClassCastException here.
        context.activity = (VideoPreviewActivity) getActivity();
        context.player = this;
        context.mediaPlayer = new TorlaToPlayer();

        presenter.bind(model, context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        presenter = null;
    }
}

/*
 * Fragment that shows one local video taken from its arguments and binds the detail page
 * presenters to it. onCreate reads the video, and onViewCreated builds the PresenterGroup over the
 * inflated view. onActivityCreated then creates the DetailHolder with the activity, this fragment
 * and a looping player, and binds the group to the video. The holder is the shared context from
 * which the presenters read the activity, fragment and player. onDestroyView destroys that player,
 * unbinds the group and drops it.
 */
package app.photodetail.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Video;

import app.detail.holder.DetailHolder;
import app.detail.video.VideoSizeInfo;
import app.torlato.TorlaToPlayer;
import app.photo.cache.VideoFileUtils;
import app.photodetail.page.PresenterGroup;
import app.sheet.ListeningBaseFragment;
import app.util.ViewUtils;

import java.util.Locale;

public class PhotoDetailFragment extends ListeningBaseFragment {

    public DetailHolder holder;

    public Video video;

    public PresenterGroup presenterGroup;

    /**
     * The video is stored as a parcelable under key_video, which onCreate reads back.
     */
    public static PhotoDetailFragment newInstance(Video video) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_video", video);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitleText() {
        // The path holds the user id, the video id, then 1 for a rate-marked video or 2 for any
        // other. video must already have been set by onCreate.
        return String.format(Locale.US, "ks://photo/%s/%s/%d", Me.getInstance().getUserId(), video.mId,
                VideoFileUtils.isRateMarked(video)?1:2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.holder = new DetailHolder();
        // The cast requires the host to be a PhotoDetailActivity; any other host throws
        // ClassCastException.
        this.holder.activity = (PhotoDetailActivity) getActivity();
        this.holder.fragment = this;
        this.holder.config = createPlayer();
        // presenterGroup was created in onViewCreated, which runs before onActivityCreated, so it
        // is not null here.
        this.presenterGroup.bind(new VideoSizeInfo(video), holder);
    }


    public final TorlaToPlayer createPlayer() {
        TorlaToPlayer configurable = new TorlaToPlayer();
        // Looping makes the local video start again when it reaches the end.
        configurable.setLooping(true);
        return configurable;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        video = arguments.getParcelable("key_video");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player created in onActivityCreated before the presenters are unbound.
        holder.config.destroy();
        presenterGroup.unbind();
        presenterGroup = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return ViewUtils.inflate(container, R.layout.fragment_photo_detail_local);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The group is created and bound once per view. onDestroyView clears it, so a recreated
        // view gets a new group.
        if (presenterGroup == null) {
            this.presenterGroup = new PresenterGroup();
            this.presenterGroup.create(view);
        }
    }
}

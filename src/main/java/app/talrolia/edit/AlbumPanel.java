/*
 * Shows and hides the album list as a panel that slides over the picker. Opening makes the
 * container visible, attaches an AlbumListFragment under the tag "album" and slides it in. Closing
 * slides it out, and SlideOutListener then removes the fragment and hides the container. The
 * container's visibility is the only open or closed state, and every callback here reads it.
 */
package app.talrolia.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Album;

import app.core.bridge.context.AppContext;
import app.common.ResourceUtils;
import app.talrolia.AlbumListFragment;
import app.talrolia.state.PickerController;
import app.presenter.BasePresenter;
import app.ui.callback.AlbumListener;
import pick.model.TalroLiaState;

public class AlbumPanel extends BasePresenter<TalroLiaState, PickerController> implements AlbumListener {

    public PickerController presenter;
    public View container;
    public AlbumListFragment albumFragment;

    @Override
    public void bindViews() {
        super.bindViews();
        container = findView(R.id.album_container);
    }

    /**
     * Looks first at the cached field, then at a fragment the manager holds under "album", and
     * only then creates one. The selection listener is set on every call, so a restored fragment
     * also reports to the controller.
     */
    public final AlbumListFragment getOrCreateAlbumFragment() {
        if (albumFragment == null) {
            albumFragment = (AlbumListFragment) presenter.fragmentManager.findFragmentByTag("album");
        }

        if (albumFragment == null) {
            albumFragment = new AlbumListFragment();
        }

        albumFragment.setOnAlbumSelectedListener(album -> {
            presenter.selectAlbum(album);
            presenter.notifyLoadStart();
        });

        return albumFragment;
    }

    @Override
    public void onAlbumReload() {
        // A reload while the panel is already showing returns early, so the fragment is not
        // replaced twice.
        if (container.getVisibility() == View.VISIBLE) {
            return;
        }

        container.setVisibility(View.VISIBLE);

        AlbumListFragment fragment = getOrCreateAlbumFragment();
        Bundle args = new Bundle();
        // currentAlbum can be null here, since TalroLiaPresenter clears it before re-selecting an
        // album.
        args.putParcelable("key_album", getModel().currentAlbum);
        fragment.setArguments(args);

        FragmentTransaction transaction = presenter.fragmentManager.beginTransaction();
        transaction.replace(R.id.album_container, fragment, "album");
        transaction.commitAllowingStateLoss();

        Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.slide_in_from_bottom);
        container.startAnimation(animation);
    }

    @Override
    public void bind(TalroLiaState pickerState, PickerController presenter) {
        super.bind(pickerState, presenter);
        presenter.addPageListener(this);
        // Back is consumed only while the panel is showing; returning false leaves the press to
        // other callbacks.
        presenter.activity.addBackPressCallback(() -> {
            if (container.getVisibility() == View.VISIBLE) {
                presenter.notifyLoadStart();
                return true;
            }

            return false;
        });

        // getOrCreateAlbumFragment and SlideOutListener read this field, so bind must run before
        // the panel is opened or closed.
        this.presenter = presenter;
    }

    @Override
    public void onAlbumClosed() {
        // The container stays visible through the slide-out and is set to GONE only when the
        // animation ends.
        if (container.getVisibility() == View.GONE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.slide_out_to_bottom);
        animation.setAnimationListener(new SlideOutListener(this));

        container.startAnimation(animation);
    }

    @Override
    public void onAlbumSelected(Album album) {
        AlbumListFragment fragment = getOrCreateAlbumFragment();
        if (fragment != null && container.getVisibility() == View.VISIBLE) {
            // Only albums whose display name equals the localized all-videos or all-photos string
            // refresh the open list with new arguments. Any other album, or a hidden panel,
            // changes nothing.
            if (TextUtils.equals(album.getName(), ResourceUtils.getFormattedString(R.string.all_videos))
                    || TextUtils.equals(album.getName(), ResourceUtils.getFormattedString(R.string.all_photos))) {
                Bundle args = new Bundle();
                args.putParcelable("key_album", album);
                fragment.setArguments(args);
                fragment.refresh();
            }
        }
    }
}

/*
 * Fragment listing music on the device, backed by LocalMusicAdapter and LocalMusicLoader. It gates
 * the list on the write-external-storage permission. onViewCreated calls initViews to set up a
 * no-permission overlay. Each onResume checks the grant. With the grant it hides the overlay and
 * loads the list if it is still empty. Without it, it shows the overlay and asks once through
 * LocalPermissionListener.
 */
package app.music.local;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.music.R;

import app.activity.BaseActivity;
import app.card.base.ItemAdapter;
import app.common.PermissionChecker;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.core.data.source.DataSource;
import app.music.player.MusicListFragment;
import app.music.remote.LocalMusicLoader;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class LocalMusicFragment extends MusicListFragment {


    public View noPermissionView;
    public TextView noPermissionTitle;
    public TextView noPermissionDescription;
    public TextView noPermissionButton;

    /**
     * Lives only in this fragment instance and is never saved, so a recreated fragment asks again.
     */
    private boolean permissionRequested;



    @Override
    public boolean hasOptionalController() {
        return false;
    }

    @Override
    public ItemAdapter createAdapter() {
        return new LocalMusicAdapter();
    }

    @Override
    public DataSource createPresenter() {
        return new LocalMusicLoader();
    }

    public final void initViews() {
        // Runs from onViewCreated. onResume and getNoPermissionView read these fields, so they stay
        // null until then.
        noPermissionView = getView().findViewById(R.id.no_permission_view);
        noPermissionTitle = (TextView) getView().findViewById(R.id.no_permission_title);
        noPermissionDescription = (TextView) getView().findViewById(R.id.no_permission_description);
        noPermissionButton = (TextView) getView().findViewById(R.id.no_permission_jump_tv);

        Drawable bg = DrawableFactory.createArcDrawableBasic(R.color.color_177fe2, DensityUtils.dpToPx(4.0F));
        noPermissionButton.setBackground(bg);
        // Tapping anywhere on the overlay, not only the button, opens the app's settings.
        noPermissionView.setOnClickListener(v -> PermissionChecker.openSettings((BaseActivity) getActivity()));
        noPermissionTitle.setText(ResourceUtils.getFormattedString(R.string.record_permission_title));
        noPermissionDescription.setText(ResourceUtils.getFormattedString(R.string.local_music_permission_desc));
        // The button label is upper-cased at runtime, so the string resource can be written in
        // normal case.
        noPermissionButton.setText(ResourceUtils.getFormattedString(R.string.go_to_settings).toUpperCase());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionChecker.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            noPermissionView.setVisibility(View.GONE);

            // Refreshes only when the adapter has no items, so coming back to a filled list does
            // not reload it.
            if (getAdapter().getItems2() == null || getAdapter().getItems2().isEmpty()) {
                refresh();
            }
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
            // Without the grant the permission is requested once; afterwards the overlay opens settings.
            if (!permissionRequested) {
                permissionRequested = true;
                // The grant result arrives in LocalPermissionListener, which hides the overlay and
                // refreshes, or shows toasts and a dialog.
                PermissionHelper.requestSinglePermission((BaseActivity) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new LocalPermissionListener(this));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the view is not attached to the container; the fragment manager attaches
        // it.
        return inflater.inflate(R.layout.local_music_recycler_list_layout, container ,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    /**
     * Static accessor used by LocalPermissionListener. It returns null until initViews has run.
     */
    public static View getNoPermissionView(LocalMusicFragment fragment) {
        return fragment.noPermissionView;
    }
}

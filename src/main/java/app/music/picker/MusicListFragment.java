/*
 * Shows one music channel's list in the picker. The fragment arguments give the channel id, scene,
 * carrier, channel name and an optional music id to preselect. onCreate must read channel, scene
 * and carrier before createPresenter builds a MusicPageLoader from them. createAdapter supplies a
 * plain MusicAdapter with no select listener. After a successful load, the list scrolls once to
 * the preselected music.
 */
package app.music.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Music;

import app.card.base.ItemAdapter;
import app.music.remote.MusicPageLoader;
import app.pagelist.FeedList;

public class MusicListFragment extends app.music.player.MusicListFragment {

    private MusicPageLoader pageLoader;
    long channelId;
    private int carrier;
    private String selectedMusicId;
    int scene;
    String channelName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default when the argument is absent and is rejected below. Carrier defaults to
        // 2, scene to 0, and the selected id and name to empty strings.
        channelId = getArguments().getLong("channel_id", -1);
        carrier = getArguments().getInt("music_carrier", 2);
        scene = getArguments().getInt("scene", 0);
        selectedMusicId = getArguments().getString("catMusicSelected_id", "");
        channelName = getArguments().getString("channel_name", "");
        if (channelId == -1) {
            throw new IllegalArgumentException("illegal music channel id.");
        }
    }

    @Override
    public int getUiFlags() {
        // Returns a fixed flag value for the base fragment.
        return 50;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    ) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ItemAdapter<Music> createAdapter() {
        return new MusicAdapter();
    }

    @Override
    public FeedList<?, Music> createPresenter() {
        pageLoader = new MusicPageLoader(channelId, scene, carrier);
        return pageLoader;
    }

    @Override
    public void onLoaded(boolean success, boolean empty) {
        super.onLoaded(success, empty);
        // Scroll once to the preselected music, then forget it
        if (!TextUtils.isEmpty(selectedMusicId) && success) {
            // Only items loaded so far are searched. If the id sits on a later page, it stays set
            // and is tried again on the next successful load.
            for (int i = 0; i < pageLoader.getItems().size(); i++) {
                if (selectedMusicId.equals(pageLoader.getItems().get(i).mId)) {
                    getRecyclerView().scrollToPosition(i);
                    selectedMusicId = "";
                    break;
                }
            }
        }
    }
}

/*
 * Secondary page listing the music of one channel, with its own layout and an action bar titled
 * with the channel name. MusicPageLoader fetches the items from the channel id and scene, and
 * MusicAdapter draws them. For logging it exposes an overlay message carrying the channel name and
 * a panel of the channel id and name read straight from the fragment arguments.
 */
package app.music.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.music.R;

import app.card.base.ItemAdapter;
import app.feed.report.EventParams2;
import app.music.remote.MusicPageLoader;
import app.pagelist.FeedList;
import app.util.StringUtils2;
import app.wire.message.ChannelMessage;
import app.wire.message.RootMessage;

public class MusicChannelFragment extends MusicListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own layout and does not call super.onCreateView.
        return inflater.inflate(R.layout.music_secondary_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DesignActionBar actionBar = view.findViewById(R.id.design_actionbar);
        // The title comes from the inherited channelName field, while getChannelName reads the
        // arguments.
        actionBar.setTitle(this.channelName);
    }

    @Override
    public int getUiFlags() {
        return 4;
    }

    @Override
    public int getWindowFlags() {
        return 175;
    }

    @Override
    public ItemAdapter<Music> createAdapter() {
        return new MusicAdapter(true);
    }

    @Override
    public FeedList<?, Music> createPresenter() {
        return new MusicPageLoader(channelId, scene, 200L);
    }

    @Override
    public RootMessage getOverlay() {
        RootMessage rootMessage = new RootMessage();
        ChannelMessage channelMessage = new ChannelMessage();
        // emptyIfNull keeps the message field non-null when no channel name is known.
        channelMessage.channelName = StringUtils2.emptyIfNull(channelName);
        rootMessage.channelMessage = channelMessage;
        return rootMessage;
    }

    @Override
    public EventParams2 getPanel() {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        // The panel uses the argument-based getters, so a missing Bundle yields 0 and "" here.
        builder.put("channel_id", getChannelId());
        builder.put("channel_name", getChannelName());
        return builder.getParams();
    }

    public final long getChannelId() {
        Bundle arguments = getArguments();
        if (arguments == null){
            return 0;
        }
        // getLong also returns 0 when the Bundle lacks the key.
        return arguments.getLong("channel_id");
    }

    public final String getChannelName() {
        Bundle arguments = getArguments();
        if (arguments == null){
            return "";
        }

        // Returns "" both when the Bundle is null and when the key is missing or null.
        return StringUtils2.emptyIfNull(arguments.getString("channel_name"));
    }
}

/*
 * Binds one cell of ChannelGridAdapter and handles taps on it. A non-null Channel shows its icon
 * and name, and tapping opens that channel through MusicActivity with a Bundle of arguments. A
 * null item shows the "more" icon and text, and tapping it removes the adapter's eight-cell limit.
 * One listener per controller is attached once and retargeted on every bind.
 */
package app.music.picker;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Channel;
import com.dalrario.kwik.music.MusicActivity;
import com.dalrario.kwik.music.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.feed.report.MusicEventReporter;
import app.music.player.MusicPlayer;
import app.util.DensityUtils;

public class ChannelItemController extends BaseViewHolder<Channel> {

    public KwaiImageView iconView;
    public TextView nameText;

    public ChannelGridAdapter adapter;

    /**
     * Created once per controller and reused across rebinds; bindItem swaps its channel field.
     */
    public ChannelClickListener clickListener = new ChannelClickListener();

    class ChannelClickListener implements View.OnClickListener {
        public Channel channel;
        @Override
        public void onClick(View v) {
            if (channel == null) {
                // The null channel comes from ChannelGridAdapter.getItem at position 7, so this
                // expands the grid.
                adapter.disableLimit();
                MusicEventReporter.reportMoreChannelClick();
            } else {
                Bundle extra = new Bundle();
                // channel_id and channel_name match the keys MusicChannelFragment.getChannelId and
                // getChannelName read.
                extra.putLong("channel_id", channel.mId);
                extra.putInt("music_carrier", 3);
                // Key 0 is where ChannelGridAdapter's constructor put the scene; the cast assumes
                // an Integer was stored there.
                extra.putInt("scene", (Integer) getExtra(0));
                extra.putString("channel_name", channel.mName);
                ((MusicActivity) getActivity()).showChannel(channel, extra);
                MusicEventReporter.reportChannelClick(Long.toString(channel.mId));
                // Playback stops when leaving for the channel page.
                MusicPlayer.getInstance().stop();
            }
        }
    }

    public ChannelItemController(ChannelGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindViews(getView());
        // Set here once, not in bindItem, so recycled views keep a single listener.
        getView().setOnClickListener(clickListener);
    }

    @Override
    public void bindItem(Channel item, HolderState state) {
        super.bindItem(item, state);
        // Updating the listener on every bind keeps a recycled cell's tap tied to the item it
        // shows now, including null.
        clickListener.channel = item;

        // Icons load as a 40dp square in both branches.
        int size = DensityUtils.dpToPx(40);

        // a null item is the "more" entry
        if (item == null) {
            iconView.loadUri(UriUtil.getUriForResourceId(R.drawable.img_music_more), size, size, null);
            nameText.setText(ResourceUtils.getFormattedString(R.string.more));
        } else {
            iconView.loadUri(Uri.parse(item.mIcon), size, size, null);
            nameText.setText(item.mName);
        }

    }

    public final void bindViews(final View itemView) {
        iconView = itemView.findViewById(R.id.music_type_icon);
        nameText = itemView.findViewById(R.id.music_type_name);
    }
}

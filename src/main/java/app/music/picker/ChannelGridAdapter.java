/*
 * Grid adapter for music channels that, after each new list, shows at most eight cells. When more
 * than eight channels exist, the eighth cell is replaced by a null item that ChannelItemController
 * draws as a "more" entry. Tapping that entry calls disableLimit and the full list appears.
 */
package app.music.picker;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Channel;
import com.dalrario.kwik.music.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.util.ViewUtils;

import java.util.List;

public class ChannelGridAdapter extends ItemAdapter<Channel> {

    public ChannelGridAdapter(int scene) {
        // Stores the scene under key 0; ChannelItemController reads it with getExtra(0) when
        // opening a channel.
        putExtra(0, scene);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.music_grid_item);
    }

    @Override
    public BaseViewHolder<Channel> createPresenter(int viewType) {
        BaseViewHolder<Channel> holder = new BaseViewHolder<>();
        holder.add(0, new app.music.picker.ChannelItemController(this));
        return holder;
    }

    /**
     * True after every setItems call and false once disableLimit runs.
     */
    public boolean limited;

    @Override
    public int getItemCount() {
        int count = getRealItemCount();
        if (limited) {
            // For example, 12 channels give 8 cells while limited and 12 after disableLimit; 5
            // channels give 5 cells either way.
            return Math.min(8, count);
        }
        return count;
    }

    public int getRealItemCount() {
        return super.getItemCount();
    }

    public void disableLimit() {
        limited = false;
        // Forces a full rebind so the grid grows past eight cells and position 7 gets its real
        // channel back.
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<Channel> items) {
        super.setItems(items);
        // Set after the items, so each new list starts collapsed again.
        limited = true;
    }

    @Override
    public Channel getItem(int position) {
        int count = getRealItemCount();
        // the last visible cell becomes the "more" entry
        if (limited) {
            // With exactly 8 channels, count > 8 fails and all eight cells stay real channels.
            if (count > 8 && position == 7) {
                return null;
            }
        }
        return super.getItem(position);
    }
}

/*
 * Abstract list adapter for album items: every item view comes from the same layout whatever the
 * view type, and the constructor stores an empty list as extra 1.
 */
package profile.notice;

import android.view.View;
import android.view.ViewGroup;

import app.card.base.ItemAdapter;
import app.util.ViewUtils;

import com.dalrario.kwik.profile.R;

import java.util.ArrayList;

//专辑
public abstract class AlbumAdapter extends ItemAdapter {

    public AlbumAdapter() {
        putExtra(1, new ArrayList<>());
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        //专辑每条布局
        return ViewUtils.inflate(viewGroup, R.layout.list_item_album_profile);
    }
}

/*
 * Shows a user's description in the item's text view and hides the view when there is nothing to
 * show.
 */
package f.j.d.U.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.platformfriends.R;

public class CaptionPresenter extends BaseViewHolder<QUser> {

    public TextView captionView;

    @Override
    public void bindViews() {
        super.bindViews();
        captionView = getItemView().findViewById(R.id.text);
    }

    @Override
    public void bindItem(QUser user, PresenterViewHolder.HolderState chain) {
        super.bindItem(user, chain);

        // Stays empty for any other weight, so the caption is the bare description.
        String mark = "";

        // Users marked with weight 4 come from the Facebook friends list
        if (user.getWeight() == 4) {
            mark = ResourceUtils.getFormattedString(com.dalrario.kwik.R.string.facebook_friends) + ": ";
        }

        // An empty or null description hides the view and also clears its text, so no earlier
        // caption remains. This holds even for weight-4 users. Otherwise the text is the mark
        // followed by the description.
        if (TextUtils.isEmpty(user.getDescription())) {
            captionView.setVisibility(View.GONE);
            captionView.setText("");
        } else {
            captionView.setVisibility(View.VISIBLE);
            captionView.setText(mark + user.getDescription());
        }
    }
}

/*
 * Shows the user's text in the bound text view, and hides the view entirely when that text is
 * empty.
 */
package follow.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class DescriptionPresenter extends BaseViewHolder<QUser> {
    @Override
    public void onBind(QUser user, PresenterViewHolder.HolderState holderState) {
        super.onBind(user, holderState);
        TextView tv = (TextView) getView();

        // Null or empty text sets GONE rather than INVISIBLE, so a user without text leaves no
        // blank space in the row.
        if (!TextUtils.isEmpty(user.getUserText())) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(user.getUserText());
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}

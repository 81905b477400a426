/*
 * Header row for the saved-search section, with a delete icon. Tapping the icon opens a
 * confirmation dialog. Its delete button calls PageCallback.onRefresh, which in SearchFragment
 * wipes the stored history and reloads, while cancel only closes the dialog.
 */
package f.j.d.fa.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.common.ResourceUtils;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.search.R;

import f.j.d.fa.callback.PageCallback;

public class SearchHistoryTitleHolder extends BaseViewHolder<Object> implements View.OnClickListener {

    public TextView title;
    public ImageView icon;
    public PageCallback listener;

    public SearchHistoryTitleHolder(PageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        title = (TextView) findView(R.id.item_title);
        icon = (ImageView) findView(R.id.item_icon);

        icon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_trashbin, R.color.color_000000_alpha_38));
        title.setText(R.string.search_history);

        icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing and no dialog opens.
        if(v.getId() == R.id.item_icon && listener != null) {
            DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
            // The empty argument arrays mean the strings are used without format arguments.
            builder.setMessage(ResourceUtils.getFormattedString(R.string.delete_search_history, new Object[0]));
            builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel, new Object[0]), dialog -> dialog.dismiss());
            // dismiss is called before onRefresh starts the reload.
            builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.delete, new Object[0]), dialog -> {
                dialog.dismiss();
                listener.onRefresh();
            });
            DesignAlertDialog alertDialog = builder.build();
            // The cast requires the hosting activity to be a FragmentActivity; otherwise it throws
            // ClassCastException.
            DialogUtils.showDialog((FragmentActivity) getActivity(), alertDialog);
        }
    }
}

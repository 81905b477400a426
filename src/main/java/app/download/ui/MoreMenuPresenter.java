/*
 * Runs the title bar's overflow button, which offers two ways into edit mode. The button shows
 * only in normal mode with a non-empty list. Its click opens an options dialog, and the chosen
 * option is posted as DownloadPageParams with MODE_EDIT and the matching selection source.
 */
package app.download.ui;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.profile.R;

import app.activity.BaseActivity;
import profile.notice.ViewStyler;
import app.download.item.DownloadPageParams;
import app.ui.dialog.OptionsMenuDialog;
import app.util.CollectionUtils;
import app.util.DialogUtils;

public class MoreMenuPresenter extends DownloadBasePresenter {
    public ImageView moreButton;

    @Override
    public void onCreate() {
        super.onCreate();
        moreButton = (ImageView) findViewById(R.id.right_btn);
    }

    @Override
    public void onNormalMode() {
        if (!CollectionUtils.isEmpty(getItems())) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            moreButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onEditMode() {
        moreButton.setVisibility(View.INVISIBLE);
    }

    public final void showMoreMenu() {
        OptionsMenuDialog.Builder builder = new OptionsMenuDialog.Builder();
        builder.addOption(new OptionsMenuDialog.Option(R.string.selecting_ellipsis));
        builder.addOption(new OptionsMenuDialog.Option(R.string.select_all));
        // Options are identified by their string resource ids, so the listener compares optionId
        // against the same ids passed to addOption.
        builder.setClickListener(optionId -> {
            if (optionId == R.string.selecting_ellipsis) {
                getCallerContext().eventBus.post(new DownloadPageParams(
                        SelectState.MODE_EDIT, SelectState.SOURCE_SELECT_SINGLE));
            } else if (optionId == R.string.select_all) {
                getCallerContext().eventBus.post(new DownloadPageParams(
                        SelectState.MODE_EDIT, SelectState.SOURCE_SELECT_ALL));
            }
        });
        OptionsMenuDialog menu = builder.build();
        DialogUtils.showDialog((BaseActivity) getActivity(), menu);
    }

    @Override
    public void onBind(SelectState model, DownloadContext context) {
        super.onBind(model, context);
        // The tint and click listener are set only on the first bind, so later binds for mode
        // changes do not reattach them.
        if (isFirstBind()) {
            ViewStyler.setTintedImage(moreButton, R.drawable.ic_titlebar_more);
            moreButton.setOnClickListener(v -> {
                showMoreMenu();
            });
        }
    }
}

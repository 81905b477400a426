/*
 * Drives the follow toggle on a tag row. A tap follows right away if the tag isn't followed;
 * otherwise a confirmation dialog must be accepted before the tag is unfollowed. Each path calls
 * TagFollowHelper with a callback that repaints the button from state.followed, then logs the
 * action and repaints immediately.
 */
package app.follow.tag.presenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.follow.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.follow.tag.action.TagActionLogger;
import app.follow.tag2.TagFollowHelper;
import app.follow.tag.model.TagFollowState;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;

import androidx.fragment.app.FragmentActivity;

public class TagFollowPresenter extends BaseViewHolder<TagFollowState> {
  /**
   * Resolved once at class load and shared by both button backgrounds.
   */
  public static final int cornerRadius = ResourceUtils.getDimenPx(R.dimen.radius_4);
  public ImageView followButton;

  public void onFollowClick(TagFollowState state) {
    if (state.followed) {
      showUnfollowDialog(state);
    } else {
      follow(state);
    }
  }

  public final void showUnfollowDialog(TagFollowState state) {
    DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();

    builder.setMessage(
        ResourceUtils.getFormattedString(R.string.sure_to_unfollow_xx, state.tag.mName));
    builder.setNegativeButton(getContext().getString(R.string.cancel), (d) -> {
      d.dismiss();
    });
    builder.setPositiveButton(getContext().getString(R.string.cancel_follow), (d) -> {
      d.dismiss();
      unfollow(state);
    });

    // The context is cast to FragmentActivity, so this presenter must be bound inside one.
    DialogUtils.showDialog((FragmentActivity) getContext(), builder.build());
  }

  public final void unfollow(TagFollowState state) {
    TagFollowHelper.unfollowWithLogin(state, () -> {
      updateButton(state.followed);
    });

    TagActionLogger.logCancelCollect(state.tag);
    // This immediate repaint reads state.followed as it stands right after the helper call; the
    // callback repaints again when it runs.
    updateButton(state.followed);
  }

  public final void follow(TagFollowState state) {
    TagFollowHelper.follow(state, () -> {
      updateButton(state.followed);
    });
    TagActionLogger.logCollect(state.tag);
    updateButton(state.followed);
  }

  @Override
  public void bindViews() {
    super.bindViews();

    followButton = (ImageView) findView(R.id.iv_follow);
  }

  @Override
  public void bind(TagFollowState state, HolderState holder) {
    super.bind(state, holder);

    updateButton(state.followed);
    // The listener captures this bind's state, so rebinding to another item replaces it.
    getView().setOnClickListener(v -> onFollowClick(state));
  }

  public final void updateButton(boolean followed) {
    int colorRes;
    Drawable iconDrawable;
    // follow_text is looked up again on every update rather than cached in bindViews.
    TextView followText = findView(R.id.follow_text);

    // Followed shows the confirm icon in a progress-ring drawable with the following label; not
    // followed shows a tinted add icon with the follow label, each with its own background color.
    if (followed) {
      colorRes = R.color.color_f5f5f5;
      iconDrawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_common_confirm,
          R.color.color_000000_alpha_54,
          R.color.color_000000_alpha_38, true);
      followText.setText(R.string.following);
      followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
    } else {
      colorRes = R.color.color_177fe2;
      iconDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_nav_add,
          R.color.color_ffffff);
      followText.setText(R.string.follow);
      followText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
    }

    Drawable backgroundDrawable = DrawableFactory.createArcDrawableBasic(colorRes, cornerRadius);

    followButton.setBackground(backgroundDrawable);
    followButton.setImageDrawable(iconDrawable);
  }
}

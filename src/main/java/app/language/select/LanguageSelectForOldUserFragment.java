/*
 * Concrete language picker shown as a rounded card over a fading background. It lists languages in
 * a two-column grid and scrolls to the selected one after loading. Its enter animation grows the
 * card from 4.2% scale, shifted up and toward the start side, to full size in place, and its exit
 * plays the reverse. Tapping the root view dismisses it and logs the choice.
 */
package app.language.select;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.R;

import app.core.bridge.context.AppContext;
import app.card.base.ItemAdapter;
import language.adapter.LanguageAdapter;
import app.decoration.SpacingDecoration;
import app.locale.model.LanguageItem;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.DisplayUtils;
import app.util.ViewUtils;

import java.util.List;

public class LanguageSelectForOldUserFragment extends LanguagePicker {

  public static final int CONTENT_RADIUS = DensityUtils.dpToPx(8.0F);
  public static final int ANIM_OFFSET = DensityUtils.dpToPx(25.0F);
  /**
   * Computed once when the class loads, from the status bar height at that time plus ANIM_OFFSET.
   */
  public static final int TRANSLATE_OFFSET = DisplayUtils.getStatusBarHeight(AppContext.get()) + ANIM_OFFSET;

  public View contentView;
  public View backgroundView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_language_select_for_old_user, container, false);
  }

  @Override
  public ItemAdapter<LanguageItem> createAdapter() {
    return new LanguageAdapter();
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    return layoutManager;
  }

  @Override
  public Animator createEnterAnimator() {
    ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0f, 1f);
    // For a container 1080 px wide and an ANIM_OFFSET of 75 px, deltaX = -540 + 75 = -465; the
    // halving is integer division. RTL layouts mirror it to +465, so the card travels toward the
    // start side.
    float deltaX = -container.getWidth() / 2 + ANIM_OFFSET;
    // deltaY also adds the status bar height, so the card's far point sits below the status bar.
    float deltaY = -container.getHeight() / 2 + TRANSLATE_OFFSET;
    if (ViewUtils.isRtl(contentView)) {
      deltaX = -deltaX;
    }
    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, deltaX, 0);
    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, deltaY, 0);
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentView, View.SCALE_X, .042f, 1);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentView, View.SCALE_Y, .042f, 1);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, .5f, 1);
    AnimatorSet animatorSet = new AnimatorSet();
    // No duration is set, so all six animators run together with each animator's default duration.
    animatorSet.playTogether(backgroundAlphaAnimator, scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator, alphaAnimator);

    return animatorSet;
  }

  @Override
  public Animator createExitAnimator() {
    // Mirrors createEnterAnimator with every start and end value swapped. LanguagePicker builds it
    // once, on the first exit request, so it uses the container size at that moment.
    ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 1f, 0f);
    float deltaX = -container.getWidth() / 2 + ANIM_OFFSET;
    float deltaY = -container.getHeight() / 2 + TRANSLATE_OFFSET;
    if (ViewUtils.isRtl(contentView)) {
      deltaX = -deltaX;
    }
    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0, deltaX);
    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0, deltaY);
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentView, View.SCALE_X, 1f, .042f);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentView, View.SCALE_Y, 1f, .042f);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, .5f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(backgroundAlphaAnimator, scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator, alphaAnimator);

    return animatorSet;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Runs for clicks that reach the root view. dismiss starts the exit, and
        // applySelectedLanguage only logs.
        dismiss();
        applySelectedLanguage();
      }
    });
    contentView = view.findViewById(R.id.content);
    contentView.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_f5f5f5, CONTENT_RADIUS));
    backgroundView = view.findViewById(R.id.background);

    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.setVerticalScrollBarEnabled(false);
    SpacingDecoration spacingDecoration = new SpacingDecoration();
    recyclerView.addItemDecoration(spacingDecoration);
  }

  @Override
  public void onLoaded(boolean firstLoad, boolean success) {
    super.onLoaded(firstLoad, success);
    List<LanguageItem> list = getPresenter().getItems();
    // Defaults to 0, so an empty list or one with nothing selected scrolls to the top; otherwise
    // the first selected item wins.
    int pos = 0;
    int size = list.size();
    for (int i = 0; i < size; i++) {
      LanguageItem item = list.get(i);
      if (item.mIsSelected) {
        pos = i;
        break;
      }
    }
    recyclerView.scrollToPosition(pos);
  }
}

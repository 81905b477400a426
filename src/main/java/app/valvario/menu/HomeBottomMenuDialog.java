/*
 * Shows a bottom dialog of creation entries and, when one is tapped, starts the matching module
 * screen. newInstance stores optional ValvaRioParams in the arguments. onViewCreated unpacks them
 * into hashtag, UGC params, music, entrance source and publish source, hands these to each click
 * handler, and sets visibility from a feature flag, device config and pending guide state before
 * layoutMenuItems spaces the visible entries. The launch methods shown start an activity built by
 * a bridge from ProxyRegistry, report through BottomMenuReporter and then dismiss. Dismissal marks
 * the guides, and view teardown reports a draft action.
 */
package app.valvario.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.module.impl.record.RecordModuleBridge;
import com.dalrario.kwik.valvario.R;

import app.bridge.DeviceConfig;
import app.activity.BaseActivity;
import app.feature.config.FeatureFlags;
import app.common.GuideUtils;
import app.proxy.ProxyRegistry;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import benchmark.BenchmarkManager;

public final class HomeBottomMenuDialog extends DialogFragment {
  /**
   * This is one menu item's width: 80dp converted to pixels once at class load. layoutMenuItems
   * uses it as the width of every visible entry.
   */
  public static final int itemWidth = DensityUtils.dpToPx(80.0f);
  
  /**
   * These view fields stay null until onViewCreated assigns them from the inflated layout.
   */
  public TextView albumButton;
  
  public ImageView closeButton;
  
  public TextView mvButton;
  
  /**
   * This badge is visible only while GuideUtils reports the first guide pending, and onDismiss
   * marks that guide.
   */
  public View mvNewBadge;
  
  /**
   * The container is hidden together with the poster button and its badge when
   * DeviceConfig.isUVideo is set.
   */
  public ConstraintLayout posterContainer;
  
  public TextView posterButton;
  
  /**
   * This badge follows the third guide's pending state, but the isUVideo check can hide it anyway.
   */
  public View posterNewBadge;
  
  public TextView shootButton;
  
  /**
   * Null params leave the bundle without "key_params", so onViewCreated reads null and falls back
   * to "home" as the entrance source and null for every other value.
   */
  public static HomeBottomMenuDialog newInstance(ValvaRioParams params) {
    HomeBottomMenuDialog homeBottomMenuDialog = new HomeBottomMenuDialog();
    Bundle bundle = new Bundle();
    if (params != null)
      bundle.putParcelable("key_params", params); 
    homeBottomMenuDialog.setArguments(bundle);
    return homeBottomMenuDialog;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // This runs on every view creation, so each recreated view reports the post-create event
    // again.
    BottomMenuReporter.reportPostCreate();
    return inflater.inflate(R.layout.home_bottom_menu_layout, container, false);
  }
  
  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    // This expects the arguments bundle set by newInstance. Only the parcelable inside it may be
    // absent.
    ValvaRioParams entranceParams = (ValvaRioParams)getArguments().getParcelable("key_params");
    String hashTag;
    if (entranceParams == null) {
      hashTag = null;
    } else {
      hashTag = entranceParams.hashTag;
    } 
    UgcParams ugcParams;
    if (entranceParams == null) {
      ugcParams = null;
    } else {
      ugcParams = entranceParams.ugcParams;
    } 
    MusicInfo musicInfo;
    if (entranceParams == null) {
      musicInfo = null;
    } else {
      musicInfo = entranceParams.musicInfo;
    } 
    String entranceSource;
    if (entranceParams == null) {
      entranceSource = "home";
    } else {
      entranceSource = entranceParams.entranceSource;
    } 
    String publishSource;
    if (entranceParams == null) {
      publishSource = null;
    } else {
      publishSource = entranceParams.publishSource;
    } 
    this.posterButton = (TextView)rootView.findViewById(R.id.poster_view);
    this.posterContainer = (ConstraintLayout)rootView.findViewById(R.id.poster_container);
    this.posterButton.setCompoundDrawablesWithIntrinsicBounds(null, DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_feed_option_poster), null, null);
    this.posterButton.setTextColor(ColorStateUtils.loadStateList(R.color.color_666666));
    // The host activity is cast to BaseActivity, and every click handler below launches through
    // that cast activity.
    BaseActivity activity = (BaseActivity)getActivity();
    // The listener receives this dialog, the unpacked entrance values and the activity.
    this.posterButton.setOnClickListener(new UgcDraftClickListener(this, publishSource, hashTag, ugcParams, musicInfo, activity));
    this.posterNewBadge = rootView.findViewById(R.id.poster_new);
    if (GuideUtils.isThirdGuidePending()) {
      this.posterNewBadge.setVisibility(View.VISIBLE);
    } else {
      this.posterNewBadge.setVisibility(View.GONE);
    } 
    // This check runs after the guide check, so on this device configuration the poster entry and
    // its badge end up hidden whatever the guide state.
    if (DeviceConfig.isUVideo) {
      this.posterContainer.setVisibility(View.GONE);
      this.posterButton.setVisibility(View.GONE);
      this.posterNewBadge.setVisibility(View.GONE);
    } 
    this.albumButton = (TextView)rootView.findViewById(R.id.album_view);
    this.albumButton.setCompoundDrawablesWithIntrinsicBounds(null, DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_feed_option_import), null, null);
    this.albumButton.setTextColor(ColorStateUtils.loadStateList(R.color.color_666666));
    this.albumButton.setOnClickListener(new UgcPublishClickListener(this, publishSource, hashTag, ugcParams, musicInfo, activity));
    TextView moveButton = (TextView)rootView.findViewById(R.id.move_view);
    // With the flag off, the move entry is hidden, which lowers the visible count that
    // layoutMenuItems uses.
    if (FeatureFlags.isMoveImageEnabled()) {
      moveButton.setCompoundDrawablesWithIntrinsicBounds(null, DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_feed_option_dypicture), null, null);
      moveButton.setTextColor(ColorStateUtils.loadStateList(R.color.color_666666));
      moveButton.setOnClickListener(view -> {
        TalroLiaIntentParams talroLiaParams = new TalroLiaIntentParams();
        talroLiaParams.passThroughParams = new PassThroughParams();
        talroLiaParams.cropType = 8;
        // Unlike the other entries, a null publish source becomes "move" here instead of staying
        // unset.
        talroLiaParams.passThroughParams.mPublishSource = (publishSource == null) ? "move" : publishSource;
        PassThroughParams passThroughParams = talroLiaParams.passThroughParams;
        passThroughParams.mHashTag = hashTag;
        passThroughParams.mUgcParams = ugcParams;
        passThroughParams.mMusicInfo = musicInfo;
        activity.startActivity(ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(talroLiaParams));
        BottomMenuReporter.reportMoveClick();
        // Dismissing removes the dialog fragment, which leads to onDismiss marking the guides and
        // to onDestroyView reporting the draft action.
        dismiss();
      });
    } else {
      moveButton.setVisibility(View.GONE);
    } 
    this.mvButton = (TextView)rootView.findViewById(R.id.mv_view);
    this.mvButton.setCompoundDrawablesWithIntrinsicBounds(null, DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_feed_option_mv), null, null);
    this.mvButton.setTextColor(ColorStateUtils.loadStateList(R.color.color_666666));
    this.mvButton.setOnClickListener(view -> {
      SelnoTecIntentParams selnoTecParams = new SelnoTecIntentParams();
      // Only a non-null publish source overwrites the value already present in the new params.
      // Hashtag, UGC params and music are always copied, nulls included.
      if (publishSource != null)
        selnoTecParams.passThroughParams.mPublishSource = publishSource; 
      PassThroughParams passThroughParams = selnoTecParams.passThroughParams;
      passThroughParams.mHashTag = hashTag;
      passThroughParams.mUgcParams = ugcParams;
      passThroughParams.mMusicInfo = musicInfo;
      activity.startActivity(ProxyRegistry.get(SelnoTecModuleBridge.class).buildSelnoTecIntent(selnoTecParams));
      BottomMenuReporter.reportStatusClick();
      BenchmarkManager.getInstance().stop();
      dismiss();
    });
    this.mvNewBadge = rootView.findViewById(R.id.mv_new);
    if (GuideUtils.isFirstGuidePending()) {
      this.mvNewBadge.setVisibility(View.VISIBLE);
    } else {
      this.mvNewBadge.setVisibility(View.GONE);
    } 
    this.shootButton = (TextView)rootView.findViewById(R.id.shoot_view);
    this.shootButton.setCompoundDrawablesWithIntrinsicBounds(null, DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_feed_option_shoot), null, null);
    this.shootButton.setTextColor(ColorStateUtils.loadStateList(R.color.color_666666));
    this.shootButton.setOnClickListener(new UgcShareClickListener(this, entranceSource, publishSource, hashTag, ugcParams, musicInfo, activity));
    this.closeButton = (ImageView)rootView.findViewById(R.id.close_view);
    this.closeButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_common_close, R.color.color_000000_alpha_54, 0, false));
    this.closeButton.setOnClickListener(view -> dismiss());
    // This call must come last, because the margins depend on how many entries are visible and the
    // poster and move entries may have been hidden above.
    layoutMenuItems(rootView);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both the dialog and its window can be null, so each is checked before the window is styled.
    Dialog dialog = getDialog();
    Window window;
    if (dialog == null) {
      window = null;
    } else {
      window = dialog.getWindow();
    } 
    if (window != null) {
      window.setWindowAnimations(R.style.Theme_Slide);
      // With MATCH_PARENT width and WRAP_CONTENT height, the window spans the full width at the
      // bottom.
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    } 
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The style is set before super.onCreateDialog so the dialog it builds uses this translucent
    // theme with no title.
    setCancelable(true);
    setShowsDialog(true);
    setStyle(STYLE_NO_TITLE, R.style.Design_Widget_Dialog_Translucent);
    return super.onCreateDialog(savedInstanceState);
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
    // Any dismissal, whether by the close button, by cancelling, or by a launch, marks both guides
    // that drive the new badges in onViewCreated.
    super.onDismiss(dialog);
    GuideUtils.markThirdGuided();
    GuideUtils.markFirstGuided();
  }
  
  @Override
  public void onDestroyView() {
    // Every view teardown, not only a user dismissal, reports the draft action and clears the
    // draft session.
    BottomMenuReporter.reportDraftAction();
    super.onDestroyView();
  }
  
  /**
   * This launches the TalroLia module with a freshly created PassThroughParams that carries the
   * entrance values. It reports an import click, stops the benchmark and dismisses.
   */
  public void openTalroLia(String mPublishSource, String mHashTag, UgcParams mUgcParams, MusicInfo mMusicInfo, BaseActivity activity, View view) {
    TalroLiaIntentParams talroLiaParams = new TalroLiaIntentParams();
    talroLiaParams.passThroughParams = new PassThroughParams();
    if (mPublishSource != null)
      talroLiaParams.passThroughParams.mPublishSource = mPublishSource; 
    PassThroughParams passThroughParams = talroLiaParams.passThroughParams;
    passThroughParams.mHashTag = mHashTag;
    passThroughParams.mUgcParams = mUgcParams;
    passThroughParams.mMusicInfo = mMusicInfo;
    activity.startActivity(ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(talroLiaParams));
    BottomMenuReporter.reportImportClick();
    BenchmarkManager.getInstance().stop();
    dismiss();
  }
  
  // Spreads the visible items evenly; past four items the spacing is based on four and a half item widths.
  public final void layoutMenuItems(View rootView) {
    LinearLayout menuContainer = (LinearLayout)rootView.findViewById(R.id.menu_container);
    int childCount = menuContainer.getChildCount();
    int screenWidth = ScreenUtils.getScreenWidth();
    int visibleCount = 0;
    for (int i = 0; i < childCount; i++) {
      // A value of 0 is View.VISIBLE, so GONE and INVISIBLE children are left out of the count and
      // receive no margins.
      if (menuContainer.getChildAt(i).getVisibility() == 0)
        visibleCount++; 
    } 
    int margin;
    if (visibleCount > 4) {
      // The divisor 10 equals 2n+2 for n=4, so every count above four gets the same margin. For
      // example, a 1440px screen with 240px items gives (1440-1080)/10 = 36.
      margin = (int)((screenWidth - itemWidth * 4.5D) / 10.0D);
    } else {
      // Each visible item gets the margin on both sides and the outer edges get it doubled, so the
      // gaps add up to (2n+2) margins. For example, a 1080px screen, 240px items and n=3 give
      // (1080-720)/8 = 45, and 8*45 = 360 fills the rest of the width. With n=0 the margin is
      // screenWidth/2, but no child uses it.
      margin = (screenWidth - itemWidth * visibleCount) / (visibleCount * 2 + 2);
    } 
    boolean first = true;
    for (int i = 0; i < childCount; i++) {
      View child = menuContainer.getChildAt(i);
      if (child.getVisibility() == 0) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        if (first) {
          layoutParams.leftMargin = margin * 2;
          first = false;
        } 
        // The last child gets the doubled right margin only when it is visible. If it is hidden,
        // the last visible item keeps a single margin.
        if (i == childCount - 1)
          layoutParams.rightMargin = margin * 2; 
      } 
    } 
    // The margins were changed on the children's existing LayoutParams, so a layout pass is
    // requested to apply them.
    rootView.requestLayout();
  }
  
  /**
   * Unlike openTalroLia, this fills the passThroughParams already held by the new
   * PosterIntentParams instead of creating one.
   */
  public void openPoster(String mPublishSource, String mHashTag, UgcParams mUgcParams, MusicInfo mMusicInfo, BaseActivity activity, View view) {
    PosterIntentParams posterParams = new PosterIntentParams();
    if (mPublishSource != null)
      posterParams.passThroughParams.mPublishSource = mPublishSource; 
    PassThroughParams passThroughParams = posterParams.passThroughParams;
    passThroughParams.mHashTag = mHashTag;
    passThroughParams.mUgcParams = mUgcParams;
    passThroughParams.mMusicInfo = mMusicInfo;
    activity.startActivity(ProxyRegistry.get(PosterModuleBridge.class).buildPosterIntent(posterParams));
    BottomMenuReporter.reportPosterClick();
    BenchmarkManager.getInstance().stop();
    dismiss();
  }
  
  public void openRecord(String entranceSource, String mPublishSource, String mHashTag, UgcParams mUgcParams, MusicInfo mMusicInfo, BaseActivity activity, View view) {
    // The record params are built with the entrance source, which is "home" when the dialog
    // received no params.
    RecordIntentParams recordParams = new RecordIntentParams(entranceSource);
    if (mPublishSource != null)
      recordParams.passThroughParams.mPublishSource = mPublishSource; 
    PassThroughParams passThroughParams = recordParams.passThroughParams;
    passThroughParams.mHashTag = mHashTag;
    passThroughParams.mUgcParams = mUgcParams;
    passThroughParams.mMusicInfo = mMusicInfo;
    activity.startActivity(ProxyRegistry.get(RecordModuleBridge.class).buildRecordIntent(recordParams));
    BottomMenuReporter.reportShootClick();
    BenchmarkManager.getInstance().stop();
    dismiss();
  }
}

/*
 * Shows a tappable "daily selection" category row on a feed item and opens a category detail page
 * from it. initViews looks up the row views once, attaches the leading compound drawables and
 * loads the typeface. bind then either hides the row, when the feed has no daily selection, or
 * fills it with the order and name and wires its listeners. A click logs the event and launches
 * the detail screen from the holder's activity, with a pager seeded by the category cursor and the
 * current feed.
 */
package app.feed.detail.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.DailySelection;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;

import app.feed.response.FeedResponse2;
import app.core.bridge.context.AppContext;
import app.feed.FeedPager;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.ui.drawable.DrawableFactory;
import app.pagelist.FeedList;
import app.util.DensityUtils;

public class CategoryPresenter extends AutoPlayPresenter {

  /**
   * Pixel size of the oval dot drawn before the category name, converted once from 2dp when the
   * class loads.
   */
  public static final int edgeMarginPx = DensityUtils.dpToPx(2.0F);
  /**
   * Width and height of the icon drawn before the category order text.
   */
  public static final int categoryIconPx = DensityUtils.dpToPx(14.0F);

  public LinearLayout categoryContainer;
  public TextView categoryOrderView;
  public TextView categoryNameView;
  public ImageView categoryArrow;

  public Typeface tekoTypeface;

  @Override
  public void initViews() {
    super.initViews();
    categoryContainer = (LinearLayout) findViewById(R.id.category_container);
    categoryOrderView = (TextView) findViewById(R.id.category_order);
    categoryNameView = (TextView) findViewById(R.id.category_name);
    categoryArrow = (ImageView) findViewById(R.id.category_arrow);
    // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set first;
    // without setBounds the icon would have zero size.
    Drawable searchDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_search_featured, 0);
    searchDrawable.setBounds(0, 0, categoryIconPx, categoryIconPx);
    categoryOrderView.setCompoundDrawables(searchDrawable, null, null, null);

    Drawable categoryDrawable = DrawableFactory.createOvalFromRes(R.color.color_f7526a);
    categoryDrawable.setBounds(0, 0, edgeMarginPx, edgeMarginPx);
    categoryNameView.setCompoundDrawables(categoryDrawable, null, null, null);
    // Loaded from the app assets on each initViews call, and applied to the order text in bind.
    tekoTypeface = Typeface.createFromAsset(
            AppContext.getContext().getResources().getAssets(), "Teko-SemiBold.ttf");
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    DailySelection dailySelection = null;
    // The assignment inside the condition runs only when mPhotoExt is present, so dailySelection
    // is non-null exactly when isDailySelection is true.
    boolean isDailySelection = model.feed.mPhotoExt != null && (dailySelection = model.feed.mPhotoExt.mDailySelection) != null;
    if (!isDailySelection) {
      categoryContainer.setVisibility(View.GONE);
      return;
    }
    categoryContainer.setOnClickListener(v -> openCategoryDetail(model, holder));
    // Dims the row to 40% opacity while a finger is down or moving, and restores it on any other
    // action. Returning false lets the click listener still receive the tap.
    categoryContainer.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
        categoryContainer.setAlpha(0.4f);
      } else {
        categoryContainer.setAlpha(1.0f);
      }
      return false;
    });
    categoryContainer.setVisibility(View.VISIBLE);
    categoryOrderView.setTypeface(tekoTypeface);
    categoryOrderView.setText(dailySelection.mCategoryOrder);
    // Must run after setText, because the gradient width is computed from the current text length.
    applyGradient(categoryOrderView);
    categoryNameView.setText(dailySelection.mCategoryName);
    Drawable arrowDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_group_member_more, R.color.color_000000_alpha_72);
    categoryArrow.setImageDrawable(arrowDrawable);
  }

  public final void openCategoryDetail(FeedItem feedItem, PlayerHolder holder) {
    SingleFeedLogger.logDailySelect(feedItem.feed);
    // The pager starts from the category's cursor and gets the tapped feed added first. This
    // matches page index 0 below, so the detail screen opens on this feed.
    FeedList<FeedResponse2, Feed> foreignPageGenerator = new FeedPager(feedItem.feed.mPhotoExt.mDailySelection.mCategoryPcursor);
    foreignPageGenerator.add(feedItem.feed);
    PhotoPageParams.PhotoPageParamsBuilder builder =
            new PhotoPageParams.PhotoPageParamsBuilder(8);
    builder.setShowSinglePage(false);
    builder.setPageList(foreignPageGenerator);
    builder.setKeepPlaying(true);
    builder.setPageIndex(0);
    PhotoPageParams params = builder.build();
    Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params);
    holder.activity.startActivity(intent);
  }

  public final void applyGradient(TextView view) {
    // The gradient runs from x=0 to the text size times the character count. For a 30px size and a
    // two-character order such as "12", it ends at 60px; CLAMP extends the end colors past that
    // range.
    Shader textShader = new LinearGradient(0, 0, view.getPaint().getTextSize() * view.getText().length(), 0,
            Color.parseColor("#ffFF9B18"),
            Color.parseColor("#ffFF1B8B"),
            Shader.TileMode.CLAMP);
    view.getPaint().setShader(textShader);
    // The shader is set on the paint directly, so invalidate is needed to redraw the text with it.
    view.invalidate();
  }

}

/*
 * Shows a card of daily recommendations in a three-column grid, under a title that carries today's
 * date and beside a "see all" link. The layout is inflated and the adapter created once, at
 * construction. setData fills the adapter and shows the card, and animateDismiss shrinks it away.
 * The dismissing flag stops a second animateDismiss from starting until setData clears it.
 * hideView is a static wrapper around hideAndNotify, which hides the card and then calls the
 * registered DismissListener.
 */
package com.dalrario.kwik.homepage.feed.follow.dailyselection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.R;

import app.common.ResourceUtils;
import app.feed.ad.insert.DailySelectionAdapter;
import app.feed.ad.insert.SearchClickListener;
import app.feed.ad.insert.ViewAnimatorListener;
import app.feed.response.DailyRecommend;
import app.ui.decoration.SpacingDecoration;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DailySelectionView extends FrameLayout {
   /**
    * Each dp value is converted to pixels once, when the class loads: spacingSmall spaces the grid
    * items and spacingMedium sizes the "more" icon.
    */
   public static final int spacingSmall = DensityUtils.dpToPx(2.0F);
   public static final int spacingMedium = DensityUtils.dpToPx(7.0F);
   public static final int spacingLarge = DensityUtils.dpToPx(10.0F);
   public ImageView iconView;
   public TextView titleView;
   public TextView moreView;
   public RecyclerView recyclerView;
   public DailySelectionAdapter adapter;
   /**
    * Set when a dismiss animation starts and cleared only by setData, so repeated animateDismiss
    * calls in between do nothing.
    */
   public boolean dismissing;
   public DailySelectionView.DismissListener dismissListener;

   public DailySelectionView(Context context) {
      this(context, (AttributeSet)null);
   }

   public DailySelectionView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public DailySelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews();
   }

   /**
    * Called once from the three-argument constructor, which the other two constructors chain to;
    * it must run before setData because it creates the adapter that setData fills.
    */
   public final void initViews() {
      View itemView = ViewUtils.inflate(this.getContext(), R.layout.daily_selection_layout);
      itemView.setBackgroundDrawable(ResourceUtils.getDrawableRes(R.drawable.pop_home_featured));
      this.addView(itemView);
      this.iconView = (ImageView)itemView.findViewById(R.id.daily_selection_icon);
      this.titleView = (TextView)itemView.findViewById(R.id.daily_selection_title);
      this.moreView = (TextView)itemView.findViewById(R.id.daily_selection_more);
      this.recyclerView = (RecyclerView)itemView.findViewById(R.id.daily_selection_recycler);
      this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
      this.adapter = new DailySelectionAdapter();
      this.recyclerView.addItemDecoration(new SpacingDecoration(0, spacingSmall, 0));
      this.recyclerView.setAdapter(this.adapter);
      this.iconView.setImageResource(R.drawable.ic_search_featured);
      // The date is formatted once, at inflation, so a card kept on screen past midnight still
      // shows the earlier day.
      this.titleView.setText(ResourceUtils.getFormattedString(R.string.daily_featured_for_you, this.getDate()));
      this.moreView.setText(R.string.daily_see_all);
      Drawable moreIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_common_subtitle_more, R.color.color_000000_alpha_50);
      // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
      // zero size and not show; here it becomes a spacingMedium square.
      moreIcon.setBounds(0, 0, spacingMedium, spacingMedium);
      this.moreView.setCompoundDrawables((Drawable)null, (Drawable)null, moreIcon, (Drawable)null);
      this.moreView.setOnClickListener(new SearchClickListener(this));
   }

   public static void hideView(DailySelectionView view) {
      view.hideAndNotify();
   }

   /**
    * The view is set to GONE before the listener runs, so the listener always sees it already
    * hidden.
    */
   public final void hideAndNotify() {
      this.setVisibility(View.GONE);
      if (this.dismissListener != null) {
         this.dismissListener.onDismiss(this);
      }

   }

   /**
    * Uses the default locale and time zone; for example, March 5 formats as "03/05".
    */
   private String getDate() {
      SimpleDateFormat format = new SimpleDateFormat("MM/dd");
      return format.format(new Date());
   }

   public void setData(List<DailyRecommend> list) {
      // The view becomes VISIBLE and dismissing is cleared, so a later animateDismiss can run
      // again for the new data.
      this.setVisibility(View.VISIBLE);
      this.dismissing = false;
      if (this.adapter != null) {
         this.adapter.setItems(list);
         this.adapter.notifyDataSetChanged();
      }

   }

   public void animateDismiss() {
      if (!this.dismissing) {
         this.dismissing = true;
         // Shrink towards the top-right corner
         this.setPivotX((float)this.getWidth());
         this.setPivotY(0.0F);
         // Both axes scale to zero over 500 ms, and a ViewAnimatorListener built with this view is
         // attached to the animation.
         this.animate().scaleX(0.0F).scaleY(0.0F).setDuration(500L).setListener(new ViewAnimatorListener(this)).start();
      }

   }

   public void setOnDismissListener(DailySelectionView.DismissListener listener) {
      this.dismissListener = listener;
   }

   public interface DismissListener {
      void onDismiss(DailySelectionView view);
   }
}

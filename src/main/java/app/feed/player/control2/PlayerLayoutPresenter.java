/*
 * Lays out the player area for the bound feed inside a nested scrolling parent. On each bind it
 * sizes the player views from the real screen width and the photo aspect ratio. Image feeds get a
 * poster with a mark, and video feeds get the shared player layout moved in; each type gets its
 * matching scroll listener. While the parent scrolls, those listeners hide comments or shrink the
 * video. Views added by a bind are kept so the next bind can remove them, and listeners are kept
 * so onUnbind can remove them.
 */
package app.feed.player.control2;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.view.FeedNestedParentLayout;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.user.FeedUtils;
import app.common.ResourceUtils;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

public class PlayerLayoutPresenter extends AutoPlayPresenter {
    public ViewGroup commentLayout;
    public NestedScrollView feedScrollView;
    public FeedNestedParentLayout nestedParent;
    public ViewGroup playerContent;
    public NestedScrollView playerScrollView;
    /**
     * Poster and mark added by the latest image-feed bind, removed by the next image bind before
     * new ones are added.
     */
    private KwaiImageView boundPoster;
    private ImageView boundMark;
    /**
     * Listeners attached by the latest bind, kept so onUnbind removes exactly these instances.
     */
    private FeedNestedParentLayout.ScrollListener boundScrollListener;
    private CallableRunner boundLayoutListener;

    // Accessors used by the listener classes of this package.
    public static Object accessCallerContext(PlayerLayoutPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static boolean accessIsFullscreen(PlayerLayoutPresenter presenter) {
        return presenter.isFullscreen();
    }

    /**
     * Returns the same caller context as the other holder accessors; NestedHeightListener casts it
     * to PlayerHolder to reach playerLayout.
     */
    public static Object accessHolderForHeight(PlayerLayoutPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static int accessPlayerHeight(PlayerLayoutPresenter presenter) {
        return presenter.computePlayerHeight();
    }

    public static Object accessHolderForLayout(PlayerLayoutPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static Object accessHolderForImage(PlayerLayoutPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static Object accessHolderForPlayer(PlayerLayoutPresenter presenter) {
        return presenter.getCallerContext();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate() {
        // Looks up the nested parent, both scroll views, the player content and the comment layout
        // once; onBind uses them without null checks.
        super.onCreate();
        this.nestedParent = (FeedNestedParentLayout) findViewById(R.id.nested_parent);
        this.playerScrollView = (NestedScrollView) findViewById(R.id.nested_player_scrollview);
        this.playerContent = (ViewGroup) findViewById(R.id.player_content);
        this.feedScrollView = (NestedScrollView) findViewById(R.id.feed_scroll_view);
        this.commentLayout = (ViewGroup) findViewById(R.id.comment_layout);
    }

    public final int getCommentTopOffset() {
        // Real height minus the comment layout's measured height, e.g. 1920 - 300 = 1620. Before
        // measurement that height is 0.
        return ScreenUtils.getRealScreenHeight() - this.commentLayout.getMeasuredHeight();
    }

    /**
     * Real width times the photo aspect ratio. Returns -1 without play info, which as a layout
     * height means MATCH_PARENT.
     */
    public final int computePlayerHeight() {
        if (getCallerContext().playerLayout.getFeedPlayInfo() != null) {
            return (int) (ScreenUtils.getRealScreenWidth() * FeedUtils.getPhotoAspectRatio(getCallerContext().playerLayout.getFeedPlayInfo().feed));
        }
        return -1;
    }

    public final int get16by9Height() {
        // 0.5625 is 9/16; e.g. a real width of 1080 gives 607 (607.5 truncated).
        return (int) (ScreenUtils.getRealScreenWidth() * 0.5625F);
    }

    public final int getFeedScrollHeight() {
        // E.g. real height 1920 minus a 16:9 height of 607 gives 1313.
        return ScreenUtils.getRealScreenHeight() - get16by9Height();
    }

    @Override
    public void onBind(FeedItem item, PlayerHolder holder) {
        super.onBind(item, holder);
        // Both player views take the computed height. With no play info that is -1, which the
        // layout treats as MATCH_PARENT. requestLayout is needed because changing LayoutParams in
        // place does not trigger a new layout.
        this.playerScrollView.getLayoutParams().height = computePlayerHeight();
        this.playerScrollView.requestLayout();
        this.playerContent.getLayoutParams().height = computePlayerHeight();
        this.playerContent.requestLayout();
        // Content sits at the bottom of playerContent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computePlayerHeight());
        layoutParams.gravity = Gravity.BOTTOM;
        if (FeedUtils.isImageType(getModel().feed)) {
            // Removing the previous bind's poster and mark keeps repeated binds from stacking
            // views.
            if (this.boundPoster != null) {
                this.playerContent.removeView(this.boundPoster);
            }
            if (this.boundMark != null) {
                this.playerContent.removeView(this.boundMark);
            }
            KwaiImageView poster = new KwaiImageView(getActivity());
            this.boundPoster = poster;
            poster.setFeedImage(getModel().feed, PhotoImageSize.MIDDLE);
            poster.setId(R.id.image_layout);
            // Index -1 appends the poster after the existing children.
            this.playerContent.addView(poster, -1, layoutParams);
            // Image feeds can scroll by the whole player height, e.g. 1620.
            this.nestedParent.setMaxScrollY(computePlayerHeight());
            layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(48.0f), DensityUtils.dpToPx(48.0f));
            // A 48dp square mark at the top right, pushed 48dp down from the top.
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.setMargins(0, DensityUtils.dpToPx(48.0f), 0, 0);
            ImageView markImg = new ImageView(getActivity());
            this.boundMark = markImg;
            markImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            markImg.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
            this.playerContent.addView(markImg, -1, layoutParams);
            // For image feeds, the feed scroll view takes the full real screen height.
            this.feedScrollView.getLayoutParams().height = ScreenUtils.getRealScreenHeight();
            this.feedScrollView.requestLayout();
            // The poster's visible bottom then drives comment visibility while scrolling.
            this.boundScrollListener = new NestedScrollListener(this, poster);
            this.nestedParent.addScrollListener(this.boundScrollListener);
            poster.addOnLayoutChangeListener(new ObjectHolder(this, poster));
        } else if (FeedUtils.isVideoType(getModel().feed)) {
            getCallerContext().playerLayout.setId(R.id.player_layout);
            // The shared player layout is detached first, since a view that already has a parent
            // cannot be added to another.
            ViewUtils.detachFromParent(getCallerContext().playerLayout);
            this.playerContent.addView(getCallerContext().playerLayout, -1, layoutParams);
            // Video feeds scroll only until the player reaches the 16:9 height, e.g. 1620 - 607 =
            // 1013, while NestedHeightListener shrinks the layout by the scroll offset.
            this.nestedParent.setMaxScrollY(computePlayerHeight() - get16by9Height());
            this.boundScrollListener = new NestedHeightListener(this);
            this.nestedParent.addScrollListener(this.boundScrollListener);
            // The feed area below a 16:9 player fills the rest of the screen, e.g. 1313.
            this.feedScrollView.getLayoutParams().height = getFeedScrollHeight();
            this.feedScrollView.requestLayout();
        }
        // This listener is added whatever the feed type, and onUnbind removes it.
        this.boundLayoutListener = new CallableRunner(this);
        getCallerContext().playerLayout.addOnLayoutChangeListener(this.boundLayoutListener);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // The listeners go with the bind that added them: the player layout outlives this presenter.
        this.nestedParent.scrollListeners.remove(this.boundScrollListener);
        getCallerContext().playerLayout.removeOnLayoutChangeListener(this.boundLayoutListener);
    }

    /**
     * Called by NestedScrollListener with the poster's on-screen bottom. With an offset of 1620, a
     * bottom of 1700 hides comments and 1500 shows them.
     */
    public void updateCommentVisibility(int bottom) {
        if (this.commentLayout != null) {
            // At or below the offset, comments are hidden; above it, they are shown.
            if (bottom >= getCommentTopOffset()) {
                this.commentLayout.setVisibility(View.GONE);
            } else {
                this.commentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Lets a logged-in user drag a card out of a two-column photo feed to hide it and send a
 * negative-feedback request for that photo. The host routes touches to onTouch, which records the
 * press; startReduce must follow that press, since it tests the stored point against the card's
 * player area before laying a blurred snapshot overlay over the activity window. Later move events
 * drag and shrink the overlay container until it passes a distance or the list's edges, then
 * flyOut animates it away, while up or cancel springs it back. finishReduce, also reached directly
 * from flyOut below API 17, removes the overlay, rebuilds the remaining feed order so the card's
 * column closes up, and sends the request.
 */
package app.dislike;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.feed.report.LogManager;
import app.net.api.ApiClient;
import app.log.proto.ClickEvent;
import app.net.handler.ThrowableLogger;
import app.common.ResourceUtils;
import app.common.span.BlurredLayerDrawable;
import app.util.SdkCheck;
import app.util.BitmapUtils;
import app.util.DensityUtils;
import app.util.StringUtils2;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.log.event.LogBuilders;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.feed.user.FeedUtils;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.ui.drawable.DrawableFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimilarPhotoReducer implements View.OnTouchListener {
    /**
     * Pixel thresholds from dp: a drag longer than 100dp dismisses the card, 300dp is both where
     * the scale would reach zero and the fly-out radius, 5dp pads the side and bottom edge checks,
     * and 1dp is the least change on one axis that moves the card.
     */
    public static final int dismissDistance = DensityUtils.dpToPx(100.0F);
    public static final int maxDragDistance = DensityUtils.dpToPx(300.0F);
    public static final int edgeMargin = DensityUtils.dpToPx(5.0F);
    public static final float moveSlop = DensityUtils.dpToPx(1.0F);
    /**
     * Raw screen coordinates of the press; drag offsets, distances and the fly-out direction are
     * measured from here, and startReduce hit-tests this point against the player view.
     */
    public final PointF downPoint = new PointF();
    /**
     * Last position actually applied to the container, per axis; it only advances when that axis
     * moves more than moveSlop, so small jitters leave the translation unchanged.
     */
    public final PointF currentPoint = new PointF();
    /**
     * Global visible rectangle of the RecyclerView, captured once when the overlay is first
     * inflated and used as the drag bounds for every later reduce.
     */
    public final Rect containerBounds = new Rect();
    public View sourceView;
    public View reduceContainer;
    public ImageView reduceImage;
    /**
     * Set only when startReduce accepts the gesture and cleared by onDown, so move and up events
     * are ignored unless the current press started a reduce.
     */
    public boolean tracking;
    public boolean moved;
    public boolean overTarget;
    /**
     * Inflated on the first accepted start and reused; each start detaches it from any earlier
     * parent and adds it to the activity content again.
     */
    public View overlayView;
    public TextView reduceText;
    public View reduceHeadView;
    public final RecyclerView recyclerView;
    public Feed feed;
    /**
     * Non-null while the fly-out runs, which makes onTouch drop further moves and the spring-back;
     * removeOverlay resets it to null.
     */
    public AnimatorSet runningAnimator;
    public BlurredLayerDrawable blurDrawable;
    public Drawable originalBackground;
    /**
     * Log session id shared by the entries of one reduce; a new one is made whenever logAction
     * gets status 1.
     */
    public String reducePageId;
    public final BaseRecyclerFragment host;

    public SimilarPhotoReducer(BaseRecyclerFragment host) {
        this.host = host;
        this.recyclerView = host.getRecyclerView();
    }

    /**
     * Static forwarders that take the reducer as an argument; each one only delegates to the
     * instance method or field.
     */
    public static void callFinishReduce(SimilarPhotoReducer reducer) {
        reducer.finishReduce();
    }

    public static Drawable getOriginalBackground(SimilarPhotoReducer reducer) {
        return reducer.originalBackground;
    }

    public static void callRemoveOverlay(SimilarPhotoReducer reducer) {
        reducer.removeOverlay();
    }

    public static TextView getReduceText(SimilarPhotoReducer reducer) {
        return reducer.reduceText;
    }

    public static View getReduceContainer(SimilarPhotoReducer reducer) {
        return reducer.reduceContainer;
    }

    public static boolean isOverTarget(SimilarPhotoReducer reducer) {
        return reducer.overTarget;
    }

    public static boolean isMoved(SimilarPhotoReducer reducer) {
        return reducer.moved;
    }

    public static void callAnimateIn(SimilarPhotoReducer reducer) {
        reducer.animateIn();
    }

    public static View getSourceView(SimilarPhotoReducer reducer) {
        return reducer.sourceView;
    }

    public static View getReduceHeadView(SimilarPhotoReducer reducer) {
        return reducer.reduceHeadView;
    }

    public static Rect getContainerBounds(SimilarPhotoReducer reducer) {
        return reducer.containerBounds;
    }

    public static BlurredLayerDrawable getBlurDrawable(SimilarPhotoReducer reducer) {
        return reducer.blurDrawable;
    }

    public static void callLogAction(SimilarPhotoReducer reducer, int status, String action) {
        reducer.logAction(status, action);
    }

    /**
     * Like setOverTarget, stores the flag and returns the same value so a caller can use the
     * assignment inline.
     */
    public static boolean setMoved(SimilarPhotoReducer reducer, boolean moved) {
        reducer.moved = moved;
        return moved;
    }

    public static boolean checkPointInView(SimilarPhotoReducer reducer, View view, PointF point) {
        return reducer.isPointInView(view, point);
    }

    public static boolean setOverTarget(SimilarPhotoReducer reducer, boolean overTarget) {
        reducer.overTarget = overTarget;
        return overTarget;
    }

    /**
     * Adds a new LayoutHideListener to the container and a LayoutHeightListener to the head view;
     * startReduce calls this on every accepted start.
     */
    public final void addLayoutListeners() {
        reduceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHideListener(this));
        reduceHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
    }

    /**
     * Snapshots the card's current drawing and shows it through a BlurredLayerDrawable with radius
     * 2 on a transparent base; resetContainer later recycles its bitmaps.
     */
    public final void showBlurBackground() {
        int blurRadius = 2;
        blurDrawable = new BlurredLayerDrawable(
                reduceImage.getResources()
                , BitmapUtils.viewToBitmap(sourceView)
                , blurRadius
                , 0.125f
                , android.R.color.transparent);
        blurDrawable.setCallback(new PanelCloseCallback(this));
        reduceImage.setImageDrawable(blurDrawable);
        reduceImage.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the blur bitmaps and hides the overlay parts, then restores translation 0 and scale
     * 1, so a reduce that follows a fly-out (which left the scale at 0) starts from an
     * untransformed card.
     */
    public final void resetContainer() {
        if (blurDrawable != null) {
            blurDrawable.recycleBitmaps();
            blurDrawable = null;
        }
        reduceImage.setVisibility(View.GONE);
        reduceContainer.setVisibility(View.GONE);
        reduceContainer.setTranslationX(0.0f);
        reduceContainer.setTranslationY(0.0f);
        reduceContainer.setScaleX(1.0f);
        reduceContainer.setScaleY(1.0f);
    }

    /**
     * Clearing runningAnimator re-enables drag handling, and the card hidden by animateIn is shown
     * again before the overlay leaves the window.
     */
    public final void removeOverlay() {
        resetContainer();
        runningAnimator = null;
        sourceView.setVisibility(View.VISIBLE);
        if (overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so the event still reaches the view's own handling; the reducer
        // only observes the stream.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    if (runningAnimator == null) {
                        onDrag(event);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    if (runningAnimator == null) {
                        animateBack(event);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    public final void onDown(MotionEvent event) {
        // Both points start at the press, and every flag is cleared so a new press never inherits
        // state from an earlier gesture.
        downPoint.x = currentPoint.x = event.getRawX();
        downPoint.y = currentPoint.y = event.getRawY();
        moved = overTarget = tracking = false;
    }

    public final void onDrag(MotionEvent event) {
        // Each axis is updated on its own, and the translation is always the full offset from the
        // press, not a step from the last event.
        if (Math.abs(event.getRawX() - currentPoint.x) > moveSlop) {
            currentPoint.x = event.getRawX();
            reduceContainer.setTranslationX(currentPoint.x - downPoint.x);
        }

        if (Math.abs(event.getRawY() - currentPoint.y) > moveSlop) {
            currentPoint.y = event.getRawY();
            reduceContainer.setTranslationY(currentPoint.y - downPoint.y);
        }

        float distance = getDragDistance(event);

        // Scale shrinks linearly with the straight-line distance: 60dp out gives 1 - 60/300 = 0.8,
        // and because the dismiss check follows at 100dp the card is near 0.67 when it flies out.
        if (distance > moveSlop) {
            float scale = 1.0f - distance / maxDragDistance;
            reduceContainer.setScaleX(scale);
            reduceContainer.setScaleY(scale);
        }

        // On API 17 and later, flyOut sets runningAnimator, after which onTouch stops calling this
        // method for the rest of the fly-out.
        if (isOutOfBounds(event)) {
            flyOut(event);
        }
    }

    public final void flyOut(MotionEvent event) {
        // Below API 17 the reduce finishes at once, with no animation.
        if (!SdkCheck.isAtLeastSdk(17)) {
            finishReduce();
            return;
        }
        // The target lies at radius maxDragDistance along the drag direction: with k = |dy/dx|, x
        // = D/sqrt(k²+1) and y = sqrt(D² - x²). For dx = -60, dy = 80, k = 4/3, so x = 0.6·D and y
        // = 0.8·D, and the signs give (-0.6·D, 0.8·D). A vertical drag makes k infinite, giving x
        // = 0 and y = D.
        float k = Math.abs((event.getRawY() - downPoint.y
        ) / (event.getRawX() - downPoint.x));
        float targetX = (float) Math.sqrt(maxDragDistance * maxDragDistance / (k * k + 1));
        float targetY = (float) Math.sqrt(maxDragDistance * maxDragDistance - targetX * targetX);
        targetX = (event.getRawX() - downPoint.x > 0) ? targetX : -targetX;
        targetY = (event.getRawY() - downPoint.y > 0) ? targetY : -targetY;

        // A NaN k yields NaN here. That axis then falls back to 0, and the card only shrinks in
        // place.
        targetX = Float.isNaN(targetX) ? 0 : targetX;
        targetY = Float.isNaN(targetY) ? 0 : targetY;

        ObjectAnimator translationX = ObjectAnimator.ofFloat(reduceContainer
                , "translationX"
                , targetX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(reduceContainer
                , "translationY"
                , targetY);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(reduceContainer
                , "scaleX"
                , 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(reduceContainer
                , "scaleY"
                , 0);

        // Kept in runningAnimator so onTouch ignores moves and the release while the card slides
        // out and shrinks to zero over 200ms; SlideEndListener is told when it ends.
        runningAnimator = new AnimatorSet();
        runningAnimator.setDuration(200);
        runningAnimator.playTogether(translationX, translationY, scaleX, scaleY);
        runningAnimator.addListener(new SlideEndListener(this));
        runningAnimator.start();
    }

    public final boolean isOutOfBounds(MotionEvent event) {
        // True when the drag is longer than dismissDistance or the finger nears the list's visible
        // bounds: within edgeMargin of the left, right or bottom edge, or above the top edge with
        // no margin.
        if (getDragDistance(event) > dismissDistance) {
            return true;
        }
        return event.getRawX() - edgeMargin < containerBounds.left
                || (event.getRawX() + edgeMargin > containerBounds.right)
                || event.getRawY() + edgeMargin > containerBounds.bottom
                || event.getRawY() < containerBounds.top;
    }

    public final void animateBack(MotionEvent event) {
        // Springs the container back to no offset and full size over 200ms; the set is not stored
        // in runningAnimator, so moves during it are still handled, and the overlay stays shown.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(reduceContainer
                , "translationX"
                , 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(reduceContainer
                , "translationY"
                , 0);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(reduceContainer
                    , "scaleX"
                    , 1);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(reduceContainer
                    , "scaleY"
                    , 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(translationX, translationY, scaleX, scaleY);
        set.start();
    }

    public final void finishReduce() {
        // Tears down the overlay, then closes the gap the card leaves in the list, then sends the
        // negative-feedback request for the stored feed.
        removeOverlay();
        reorderFeeds(this.sourceView);
        reportReduce(this.feed);
    }

    public final float getDragDistance(MotionEvent event) {
        // Straight-line distance from the press; an offset of (30, 40) px gives 50 px.
        float x = event.getRawX() - downPoint.x;
        float y = event.getRawY() - downPoint.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    public final boolean isPointInView(View view, PointF point) {
        Rect bounds = new Rect();
        // Uses the view's on-screen visible rectangle, which matches the raw screen coordinates
        // stored from motion events.
        view.getGlobalVisibleRect(bounds);
        return bounds.contains((int) point.x, (int) point.y);
    }

    public final void animateIn() {
        // INVISIBLE keeps the card's space in the list, so the layout beneath the overlay does not
        // shift.
        reduceContainer.setVisibility(View.VISIBLE);
        sourceView.setVisibility(View.INVISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(reduceContainer
                , "scaleX"
                , 1.05f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(reduceContainer
                , "scaleY"
                , 1.05f);

        ValueAnimator alpha = ValueAnimator.ofFloat(0.0f, 1.0f);
        alpha.setDuration(300);
        alpha.addUpdateListener(new AlphaAnimListener(this));

        AnimatorSet set = new AnimatorSet();
        // The set's 200ms duration is applied to every child, replacing the alpha animator's
        // 300ms; AlphaAnimListener receives each alpha step from 0 to 1 while the container grows
        // to 1.05 scale.
        set.setDuration(200);
        set.playTogether(scaleX, scaleY, alpha);
        set.start();
    }

    public void startReduce(View itemView, Feed feed) {
        // Does nothing for a logged-out user or for the user's own photo.
        if (!Me.getInstance().isLoggedIn()
                || TextUtils.equals(Me.getInstance().getUserId(), feed.mUser.mId)) {
            return;
        }

        // 只对按在 player 区域内的事件进行拦截。
        View imageContainer = itemView.findViewById(R.id.player);
        // downPoint comes from the preceding ACTION_DOWN, so onTouch must have seen that press
        // first. Disallowing intercept keeps the parent list from taking over the following moves,
        // so they reach onDrag.
        if (isPointInView(imageContainer, downPoint)) {
            itemView.getParent().requestDisallowInterceptTouchEvent(true);
            tracking = true;
            this.sourceView = itemView;
            this.feed = feed;
            if (overlayView == null) {
                // Inflated without a parent and wired once; later starts reuse these views and the
                // bounds captured here.
                overlayView = LayoutInflater.from(sourceView.getContext()).inflate(R.layout.photo_reduce, null, false);
                reduceContainer = overlayView.findViewById(R.id.reduce_container);
                reduceImage = overlayView.findViewById(R.id.reduce_image);
                reduceText = overlayView.findViewById(R.id.reduce_text);
                reduceHeadView = overlayView.findViewById(R.id.reduce_head);
                View shadow = overlayView.findViewById(R.id.reduce_shadow);
                recyclerView.getGlobalVisibleRect(containerBounds);
                Drawable backgroundDrawable = DrawableFactory.createBorderedRectFromRes(R.color.color_ffffff_alpha_38
                        , android.R.color.transparent
                        , ResourceUtils.getDimenPx(R.dimen.kwai_dimen_1dp)
                        , DensityUtils.dpToPx(50.0F));
                reduceText.setBackground(backgroundDrawable);
                originalBackground = shadow.getBackground();
                overlayView.setOnTouchListener(new OutsideTouchListener(this));
                reduceContainer.setOnClickListener(new CancelClickListener(this));
                reduceText.setOnClickListener(new ProcessingClickListener(this));
                reduceText.setOnTouchListener(new DragTouchListener(this));
            }
            this.reduceText.setText(R.string.reduce_similar_photos);
            addLayoutListeners();
            showBlurBackground();
            // A view can have only one parent, so any earlier attachment is removed before adding
            // the overlay full-size to the activity's content; the card's context must be an
            // Activity for this cast.
            if (overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            }
            ((Activity)sourceView.getContext()).getWindow().addContentView(overlayView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Status 1 makes logAction create a new session id for this reduce.
            logAction(1, "reduceSimilarPhoto_start");
        }
    }

    public final void reorderFeeds(View itemView) {
        List<Object> data = host.getPresenter().getItems();
        if (!data.contains(feed)) {
            return;
        }
        List<Feed> column1 = new ArrayList<>();
        List<Feed> column2 = new ArrayList<>();

        float totalHeight1 = 0;
        float totalHeight2 = 0;

        List<Feed> reorderedFeeds = new ArrayList<>();

        // Replays the two-column placement: each item goes to the column with the smaller running
        // sum of aspect ratios, with ties going to the first column, and every presenter item is
        // cast to Feed. Ratios A 1.0, B 1.5, C 1.0, D 1.0 give column1 [A, C] and column2 [B, D].
        for (Object obj: data) {
            Feed itemdata = (Feed) obj;
            if (totalHeight1 <= totalHeight2) {
                column1.add(itemdata);
                totalHeight1 += FeedUtils.getPhotoAspectRatio(itemdata);
            } else {
                column2.add(itemdata);
                totalHeight2 += FeedUtils.getPhotoAspectRatio(itemdata);
            }
        }

        int index1 = 0;
        int index2 = 0;
        boolean containsPosition = false;
        totalHeight1 = 0.0f;
        totalHeight2 = 0.0f;
        int startPosition = -1;
        // Interleaves the columns by the same rule but skips the removed feed without adding its
        // height, so its column catches up. startPosition becomes the index of the item after it
        // in that column, and containsPosition tells whether that column is column1. Removing A
        // gives startPosition 1 and the order [C], and the loop then stops because column1 is used
        // up.
        while (index1 < column1.size() && index2 < column2.size()) {
            if (totalHeight1 <= totalHeight2) {
                Feed feed = column1.get(index1);
                index1++;
                if (feed == this.feed) {
                    startPosition = index1;
                    containsPosition = true;
                    continue;
                }
                reorderedFeeds.add(feed);
                totalHeight1 += FeedUtils.getPhotoAspectRatio(feed);
            } else {
                Feed item = column2.get(index2);
                index2++;
                if (item == this.feed) {
                    startPosition = index2;
                    containsPosition = false;
                    continue;
                }
                reorderedFeeds.add(item);
                totalHeight2 += FeedUtils.getPhotoAspectRatio(item);
            }
        }

        // 一列已遍历完而目标仍未找到时，继续在剩余的那一列中查找。
        if (startPosition == -1) {
            if (index1 < column1.size()) {
                while (index1 < column1.size()) {
                    Feed feed = column1.get(index1);
                    index1++;
                    if (feed != this.feed) {
                        reorderedFeeds.add(feed);
                    } else {
                        startPosition = index1;
                        containsPosition = true;
                    }
                }
            } else if (index2 < column2.size()) {
                while (index2 < column2.size()) {
                    Feed feed2 = column2.get(index2);
                    index2++;
                    if (feed2 != this.feed) {
                        reorderedFeeds.add(feed2);
                    } else {
                        startPosition = index2;
                        containsPosition = false;
                    }
                }
            }
        }

        // The feed was in neither column, so the list is left unchanged.
        if (startPosition < 0) {
            return;
        }

        // Leftovers of both columns follow in column order; in the example B and D are appended,
        // giving [C, B, D].
        if (index1 < column1.size()) {
            reorderedFeeds.addAll(column1.subList(index1, column1.size()));
        }
        if (index2 < column2.size()) {
            reorderedFeeds.addAll(column2.subList(index2, column2.size()));
        }
        int margin = DensityUtils.dpToPx(2.0F);
        List<Feed> shouldUpFeeds = containsPosition ? column1 : column2;
        int top = itemView.getTop();
        int width = itemView.getWidth();
        int heightBound = recyclerView.getHeight();

        // Walks the items below the removed card in its column, estimating each top from that
        // card's top plus width times aspect ratio, a 2dp gap and 25dp per card. Only items whose
        // estimated top lies within the list's height are marked, by their index in the new order
        // (C gets 0 in the example); the int top truncates each float step.
        Set<Integer> positions = new HashSet<>();
        for (int i = startPosition; i < shouldUpFeeds.size(); i++) {
            Feed feed = shouldUpFeeds.get(i);
            if (top <= heightBound) {
                int idx = reorderedFeeds.indexOf(feed);
                positions.add(idx);
            }
            top += width * FeedUtils.getPhotoAspectRatio(feed) + margin + DensityUtils.dpToPx(25.0F);
        }

        List<Object> allData = host.getAdapter().getItems2();
        List<Object> reorderedData = new ArrayList<>();
        List<Object> header = new ArrayList<>();
        // Leading non-Feed adapter items are kept in front, and the marked indices are shifted by
        // their count to become adapter positions.
        for (Object obj: allData) {
            if (obj instanceof Feed) {
                break;
            } else {
                header.add(obj);
            }
        }
        reorderedData.addAll(header);
        reorderedData.addAll(reorderedFeeds);
        Set<Integer> adapterPositions = new HashSet<>();
        for (Integer position : positions) {
            adapterPositions.add(position + header.size());
        }
        host.getAdapter().setItems(reorderedData);
        host.getPresenter().remove(feed);
        notifyPositionsChanged(itemView.getHeight(), adapterPositions);
    }

    public final void notifyPositionsChanged(int height, Set<Integer> positions) {
        // Stores the card height and the positions as adapter extras under their resource ids,
        // then rebinds everything so bound items can read them.
        ItemAdapter adapter = host.getAdapter();
        adapter.putExtra(R.id.extra_translate_distance, height);
        adapter.putExtra(R.id.extra_animate_positions, positions);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    public final void reportReduce(final Feed feed) {
        // Sends the photo id, page type, page URL and llsid; DislikeResultHandler gets the mapped
        // result on the main scheduler, and ThrowableLogger gets errors. The returned Disposable
        // is not kept, which the CheckResult suppression allows.
        int scene = host.getPageType();
        String panelSource = host.getPageUrl();
        String llsid = FeedUtils.getLlsid(feed);
        ApiClient.getApiService().negativeFeedback(feed.mPhoto.mId, scene, panelSource, llsid)
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(new DislikeResultHandler(this, feed)
                        , new ThrowableLogger());
    }

    public final void logAction(int status, String action) {
        // Status is both the sent action code and the trigger for a new session id, so every entry
        // of one reduce shares reducePageId.
        if (status == 1) {
            reducePageId = LogManager.getInstance().generateUuid();
        }
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = action;
        elementPackage.type = 17;
        elementPackage.value = 800;

        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        // The user id is parsed as a long and printed back, so a non-numeric id throws
        // NumberFormatException.
        clickPhotoInfo.userId = String.valueOf(Long.parseLong(feed.mUser.mId));
        clickPhotoInfo.llsid = StringUtils2.emptyIfNull((CharSequence) FeedUtils.getLlsid(feed));
        // Position in the full adapter list, or -1 once the feed is no longer there.
        clickPhotoInfo.position = host.getAdapter().getItems2().indexOf(feed);
        clickPhotoInfo.type = 1;
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull((CharSequence) feed.mPhoto.mId);

        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;
        ClickEvent page = new ClickEvent();
        page.page = 52;
        page.sessionId = reducePageId;
        LogBuilders.newActionBuilder()
                .setConfig(page)
                .setCode(status)
                .setNetworkOverride(elementPackage)
                .setPolicy(rootMessage)
                .send();
    }
}

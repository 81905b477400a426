/*
 * Builds and refreshes Android views for poster nodes, and creates new sticker and text nodes.
 * createView chooses by node type: 0 and 3 become Fresco image views, 1 and 4 text views, 2 a date
 * view, and any other type a plain View. bindView re-binds existing image and text views. Each
 * view built here gets PosterLayout.NodeLayoutParams pointing back at its node, plus the node's
 * scale and rotation; exportAnimatedAssets reads that link. Anchor point codes form a 3×3 grid:
 * 0–2 are the top row, 3–5 the middle and 6–8 the bottom, each row running left, centre, right.
 */
package app.poster.cache;

import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;
import com.dalrario.kwik.poster.widget.PosterTextView;
import com.dalrario.kwik.sticker.icon.IconStickerAction;

import app.core.bridge.context.AppContext;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import f.j.d.W.f.PosterNodeLayoutParams;
import f.j.d.W.f.PosterTextAppearance;
import app.sticker.icon.IconSticker;
import app.sticker.drawable.FileDrawableSource;
import app.sticker.drawable.StickerInfoDrawableSource;
import f.j.d.ka.c.k.icon.StickerUriResolver;
import app.util.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PosterViewFactory {
    /**
     * T is chosen by the caller and the cast is unchecked, so asking for the wrong view class
     * fails only where the result is used.
     */
    public static <T extends View> T createView(PosterInfo info, PosterNode node) {
        switch (node.mType) {
            case 0:
            case 3:
                return (T) createImageView(info, node);
            case 1:
            case 4:
                return (T) createTextView(info, node);
            case 2:
                return (T) createDateView(node);
            default:
                return (T) new View(AppContext.getContext());
        }
    }

    /**
     * Date views (type 2) and unknown types are left as they are; only image and text views are
     * re-bound.
     */
    public static void bindView(View view, PosterInfo info, PosterNode node) {
        switch (node.mType) {
            case 0:
            case 3:
                PosterViewFactory.bindImage((KwaiImageView) view, node);
                break;
            case 1:
            case 4:
                PosterViewFactory.bindText((PosterTextView) view, info, node);
                break;
        }
    }

    public static void bindText(PosterTextView textView, PosterInfo info, PosterNode node) {
        textView.setText(node.mText);
        PosterTextStyler.applyStyle(textView, node.mTextAppearance);
        applyLayout(textView, node);
        // For a poem node with a positive initial width, the view is measured once with the first
        // poem. The bounds are the poster size minus the node's margins. The node's own text is
        // then put back.
        if (!textView.isInitialWidthMeasured()) {
            if (node.mTextAppearance.mTextInitialWidth > 0 && node.mType == 4) {
                String text = node.mText;
                textView.setText(node.mPoems.get(0));
                textView.measure(
                        View.MeasureSpec.makeMeasureSpec(info.mPosterLayoutInfo.mWidth - node.mLayoutParams.mMarginH, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(info.mPosterLayoutInfo.mHeight - node.mLayoutParams.mMarginV, View.MeasureSpec.AT_MOST)
                );
                textView.setText(text);
            }
        }
    }

    public static PosterNode createStickerNode(IconSticker selectedSticker, int targetLevel, int anchorX, int anchorY) {
        String stickerPath = PosterViewFactory.getStickerPath(selectedSticker);
        // A sticker whose provider is neither known source gives a null path, and this call then
        // throws.
        boolean isGifSticker = stickerPath.endsWith(".gif");
        final PosterNode node = new PosterNode();
        node.mType = isGifSticker ? 3 : 0;
        node.mPath = Uri.fromFile(new File(stickerPath)).toString();
        node.mStickerId = selectedSticker.getId();
        node.mLayoutParams = new PosterNodeLayoutParams();
        node.mLayoutParams.mWidth = selectedSticker.getIntrinsicWidth();
        node.mLayoutParams.mHeight = selectedSticker.getIntrinsicHeight();
        // Anchor point 4 is the grid centre, so anchorX and anchorY give the new node's centre.
        node.mLayoutParams.mAnchorPoint = 4;
        node.mLayoutParams.mAnchorX = anchorX;
        node.mLayoutParams.mAnchorY = anchorY;
        node.mLayoutParams.mScale = 1;
        node.mLayoutParams.mRotation = 0;
        node.mLayoutParams.mLevel = targetLevel;
        node.mLayoutParams.mControlFlag = 11;
        return node;
    }

    public static PosterNode createTextNode(int targetLevel, int anchorX, int anchorY) {
        final PosterNode node = new PosterNode();
        node.mType = 1;
        node.mLayoutParams = new PosterNodeLayoutParams();
        // WRAP_CONTENT lets the text view size itself to its text.
        node.mLayoutParams.mWidth = LayoutParams.WRAP_CONTENT;
        node.mLayoutParams.mHeight = LayoutParams.WRAP_CONTENT;
        node.mLayoutParams.mAnchorPoint = 4;
        node.mLayoutParams.mAnchorX = anchorX;
        node.mLayoutParams.mAnchorY = anchorY;
        node.mLayoutParams.mScale = 1f;
        node.mLayoutParams.mRotation = 0;
        node.mLayoutParams.mLevel = targetLevel;
        node.mLayoutParams.mControlFlag = 15;

        node.mTextAppearance = new PosterTextAppearance();
        node.mTextAppearance.mColor = "#fff5f5f5";
        node.mTextAppearance.mSize = 14;
        node.mTextAppearance.mGravity = Gravity.CENTER;
        return node;
    }

    /**
     * The path comes from the sticker's IconStickerAction: directly for file sources, or by
     * resolving its sticker info to a URI.
     */
    public static String getStickerPath(IconSticker selectedSticker) {
        if (selectedSticker.getProvider() instanceof FileDrawableSource) {
            return ((IconStickerAction) selectedSticker.getAction()).mPath;
        } else if (selectedSticker.getProvider() instanceof StickerInfoDrawableSource) {
            return StickerUriResolver.resolveUri(((IconStickerAction) selectedSticker.getAction()).mStickerInfo).getPath();
        } else {
            return null;
        }
    }

    // Scales the node by the density factor and moves its anchor by half of the size change
    public static void scaleAroundAnchor(View view, PosterNode node) {
        // Measuring with UNSPECIFIED specs gives the view's natural size; the growth is then
        // computed at the node's current scale.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float factor = PosterViewFactory.getDensityFactor();
        float initialWidth = view.getMeasuredWidth() * node.mLayoutParams.mScale;
        float initialHeight = view.getMeasuredHeight() * node.mLayoutParams.mScale;

        float widthDiff = 0;
        switch (node.mLayoutParams.mAnchorPoint) {
            case 0:
            case 3:
            case 6:
                // With density 2 the factor is 1.5, so a 100px left-anchored node gets -100 × (1 -
                // 1.5) / 2 = +25 on anchorX. Centre columns (1, 4, 7) keep anchorX unchanged.
                widthDiff = -initialWidth * (1 - factor) / 2;
                break;
            case 2:
            case 5:
            case 8:
                widthDiff = initialWidth * (1 - factor) / 2;
                break;
        }

        float heightDiff = 0;
        switch (node.mLayoutParams.mAnchorPoint) {
            case 0:
            case 1:
            case 2:
                heightDiff = -initialHeight * (1 - factor) / 2;
                break;
            case 6:
            case 7:
            case 8:
                heightDiff = initialHeight * (1 - factor) / 2;
                break;
        }
        // The scale is updated only after both offsets are computed, because they use the old
        // scale. Each call multiplies the stored scale again.
        node.mLayoutParams.mScale *= factor;
        node.mLayoutParams.mAnchorX += widthDiff;
        node.mLayoutParams.mAnchorY += heightDiff;
    }

    /**
     * Converts the anchor into the view's left edge; for example, anchor 1 at x = 300 with width
     * 100 gives 250. Any code other than the left and centre columns is treated as the right
     * column.
     */
    public static int getAnchorXOffset(PosterNode node, int measuredWidth) {
        switch (node.mLayoutParams.mAnchorPoint) {
            case 0:
            case 3:
            case 6: {
                return node.mLayoutParams.mAnchorX;
            }
            case 1:
            case 4:
            case 7: {
                return node.mLayoutParams.mAnchorX - measuredWidth / 2;
            }
            default:
                return node.mLayoutParams.mAnchorX - measuredWidth;
        }
    }

    /**
     * Same conversion for the top edge; any code outside the top and middle rows is treated as the
     * bottom row.
     */
    public static int getAnchorYOffset(PosterNode node, int measuredHeight) {
        switch (node.mLayoutParams.mAnchorPoint) {
            case 3:
            case 4:
            case 5: {
                return node.mLayoutParams.mAnchorY - measuredHeight / 2;
            }
            case 0:
            case 1:
            case 2: {
                return node.mLayoutParams.mAnchorY;
            }
            default:
                return node.mLayoutParams.mAnchorY - measuredHeight;
        }
    }

    public static KwaiImageView createImageView(PosterInfo info, PosterNode node) {
        final KwaiImageView imageView = new KwaiImageView(AppContext.getContext());
        bindImage(imageView, node);
        return imageView;
    }

    public static void bindImage(KwaiImageView imageView, PosterNode node) {
        // Passing the old controller lets Fresco reuse it when re-binding, and auto-play starts
        // animated images such as GIF stickers.
        imageView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setUri(Uri.parse(node.mPath))
                        .setAutoPlayAnimations(true)
                        .build()
        );
        applyLayout(imageView, node);
    }

    /**
     * A new NodeLayoutParams replaces any earlier one, so the view always points to the node most
     * recently bound to it.
     */
    public static void applyLayout(View imageView, PosterNode node) {
        PosterLayout.NodeLayoutParams params = new PosterLayout.NodeLayoutParams(
                node.mLayoutParams.mWidth,
                node.mLayoutParams.mHeight
        );
        params.node = node;
        imageView.setLayoutParams(params);
        imageView.setScaleX(node.mLayoutParams.mScale);
        imageView.setScaleY(node.mLayoutParams.mScale);
        imageView.setRotation(node.mLayoutParams.mRotation);
    }

    public static float getDensityFactor() {
        // A factor of 3 divided by the screen density: density 3 gives 1, density 2 gives 1.5.
        return 3f / Resources.getSystem().getDisplayMetrics().density;
    }

    public static PosterTextView createTextView(PosterInfo info, PosterNode node) {
        final PosterTextView textView = (PosterTextView) ViewUtils.inflate(AppContext.getContext(), R.layout.poster_text_node);
        textView.setBackground(null);
        textView.setEnabled(false);
        // The watcher is attached before bindText, so the setText calls there also reach it.
        textView.addTextChangedListener(new PosterTextWatcher(node));
        bindText(textView, info, node);
        return textView;
    }

    public static View createDateView(PosterNode node) {
        View dateView;
        // Style 0 and every other value use different layouts. The two styles differ only in the
        // month field: the full month name for style 0, the two-digit month number otherwise.
        if (node.mDateStyle == 0) {
            dateView = ViewUtils.inflate(AppContext.getContext(), R.layout.poster_date_0);
        } else {
            dateView = ViewUtils.inflate(AppContext.getContext(), R.layout.poster_date_1);
        }

        TextView tvDay = dateView.findViewById(R.id.day);
        TextView tvWeek = dateView.findViewById(R.id.week);
        TextView tvMonth = dateView.findViewById(R.id.month);
        // The date is today's, formatted in the default locale when the view is built; it is not
        // updated afterwards.
        Date date = new Date();
        if (node.mDateStyle == 0) {
            tvDay.setText(new SimpleDateFormat("dd").format(date));
            tvWeek.setText(new SimpleDateFormat("EEEE").format(date));
            tvMonth.setText(new SimpleDateFormat("MMMM").format(date));
        } else {
            tvDay.setText(new SimpleDateFormat("dd").format(date));
            tvWeek.setText(new SimpleDateFormat("EEEE").format(date));
            tvMonth.setText(new SimpleDateFormat("MM").format(date));

        }
        // scaleAroundAnchor runs before applyLayout, so the view gets the density-adjusted scale
        // and anchor.
        scaleAroundAnchor(dateView, node);
        applyLayout(dateView, node);
        return dateView;
    }

}

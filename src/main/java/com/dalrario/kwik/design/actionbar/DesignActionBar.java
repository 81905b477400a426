/*
 * Action bar view with a title and optional left and right image buttons, all styled by an int
 * theme mode. The constructor reads the XML attributes, then initViews inflates the layout, finds
 * the child views and pushes title, drawables and mode onto them. setMode stores a new mode,
 * reapplies the mode styling, then runs the content setters again. An empty title or a drawable id
 * of 0 hides the matching child. A left click calls the hosting Activity's back handling until a
 * left listener is set; after that, clicks go to the listener.
 */
package com.dalrario.kwik.design.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import f.j.d.theme.view.ThemeViews;
import app.util.DensityUtils;
import app.util.ViewUtils;

@SuppressWarnings("unused")
public final class DesignActionBar extends FrameLayout {
    public OnClickListener rightListener;
    public OnClickListener leftListener;

    public String title;
    public int leftDrawable;
    public int rightDrawable;

    public TextView titleView;

    public ImageView leftButton;
    public ImageView rightButton;

    public int mode;
    /**
     * Starts true so the left button acts as back. setLeftClickListener clears it and nothing sets
     * it again, so passing null there leaves left clicks doing nothing.
     */
    public boolean finishOnBack = true;

    public DesignActionBar(Context context) {
        this(context, null);
    }

    public DesignActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignActionBar);
        title = typedArray.getString(R.styleable.DesignActionBar_title_text);
        rightDrawable = typedArray.getResourceId(R.styleable.DesignActionBar_right_drawable, 0);
        mode = typedArray.getInt(R.styleable.DesignActionBar_design_mode, 0);
        // Without a left_drawable attribute, the left icon defaults to the iconRes of theme item
        // 0, so the left button is shown unless the XML gives 0.
        leftDrawable = typedArray.getResourceId(R.styleable.DesignActionBar_left_drawable, ThemeProvider.getItemConfigs().getItem(0).iconRes);
        typedArray.recycle();
        initViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 48dp whatever the parent asks for; the width spec is passed
        // through unchanged.
        int sizeSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(48.0F), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    public final void initViews() {
        ViewUtils.inflate(this, R.layout.design_action_bar, true);
        leftButton = (ImageView) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        // setTitle returns early while titleView is null, so the title read in the constructor
        // only takes effect here, after the views are found.
        setTitle(title);
        setLeftDrawable(leftDrawable);
        setRightDrawable(rightDrawable);

        // Mode styling goes onto the background, title and left button first. Then refresh reruns
        // the setters so their themed text and images sit on top of that styling; setMode keeps
        // the same order.
        applyMode();
        refresh();

        leftButton.setOnClickListener(this::onLeftClicked);
        rightButton.setOnClickListener(this::onRightClicked);
    }

    public final void refresh() {
        setTitle(title);
        setLeftDrawable(leftDrawable);
        setRightDrawable(rightDrawable);
    }

    public final void applyMode() {
        ThemeViews.applyBackgroundColor(mode, this);
        ThemeViews.applyTextShadow(mode, titleView);
        ThemeViews.applyImage(mode, leftButton);
    }

    @SuppressWarnings("SameReturnValue")
    public DesignActionBar setTitle(CharSequence title) {
        if (titleView == null) {
            return this;
        }
        // Null and empty titles both hide the view and store "" rather than null, so later refresh
        // calls keep it hidden.
        if (!TextUtils.isEmpty(title)) {
            this.title = title.toString();
            titleView.setVisibility(VISIBLE);

            ThemeViews.applyThemedText(mode, titleView, this.title);
        } else {
            this.title = "";
            titleView.setVisibility(GONE);
        }
        return this;
    }

    @SuppressWarnings("SameReturnValue")
    public DesignActionBar setTitleRes(int titleRes) {
        // setTitle may replace this stored value with "" when the resource string is empty.
        title = getContext().getResources().getString(titleRes);
        setTitle(title);
        return this;
    }

    public DesignActionBar setLeftDrawable(int leftDrawable) {
        this.leftDrawable = leftDrawable;
        // A resource id of 0 means no icon. The id is still stored, so refresh and setMode keep
        // the button hidden.
        if (leftDrawable != 0) {
            leftButton.setVisibility(VISIBLE);
            ThemeViews.applyThemedImageRes(mode, leftButton, this.leftDrawable);
        } else {
            leftButton.setVisibility(GONE);
        }
        return this;
    }

    public DesignActionBar setRightDrawable(int rightDrawable) {
        this.rightDrawable = rightDrawable;

        if (rightDrawable != 0) {
            rightButton.setVisibility(VISIBLE);
            ThemeViews.applyThemedImageRes(mode, rightButton, this.rightDrawable);
        } else {
            rightButton.setVisibility(GONE);
        }
        return this;
    }

    public DesignActionBar setMode(int mode) {
        this.mode = mode;
        applyMode();
        refresh();
        return this;
    }

    public DesignActionBar setLeftClickListener(OnClickListener leftListener) {
        finishOnBack = false;
        this.leftListener = leftListener;
        return this;
    }

    public DesignActionBar setRightClickListener(OnClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public void onLeftClicked(View v) {
        if (finishOnBack) {
            // The cast and onBackPressed share one catch, so any Throwable from either is only
            // printed and the click has no other effect.
            try {
                ((Activity) getContext()).onBackPressed();
            } catch (Throwable e) { // context may not be an Activity
                e.printStackTrace();
            }
        } else {
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        }
    }

    public void onRightClicked(View v) {
        if (rightListener != null) {
            rightListener.onClick(v);
        }
    }
}

// stand-in for the Yoda web container SDK's title bar: a bar with a slot per button position (two
// on the left, the centre title, two on the right; a new button replaces the one in its slot), and
// its button builder, which makes plain text, icon and (Fresco-loaded) image buttons and the centre
// title view
package com.kwai.yoda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kwai.yoda.model.ButtonParams;

import app.ui.widget.TitleBarLayout;

public class YodaWebTitleBar extends TitleBarLayout {
    private View backButton;

    public YodaWebTitleBar(Context context) {
        super(context);
    }

    public YodaWebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackButton(View backButton) {
        this.backButton = backButton;
    }

    @Override
    public void addButton(ButtonParams.PositionId positionId, View button) {
        View old = findViewById(positionId.mPositionId);
        if (old != null) {
            removeView(old);
        }
        if (button == null) {
            return;
        }
        button.setId(positionId.mPositionId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        switch (positionId) {
            case LEFT1:
                params.addRule(ALIGN_PARENT_LEFT);
                break;
            case LEFT2:
                params.addRule(RIGHT_OF, ButtonParams.PositionId.LEFT1.mPositionId);
                break;
            case RIGHT1:
                params.addRule(ALIGN_PARENT_RIGHT);
                break;
            case RIGHT2:
                params.addRule(LEFT_OF, ButtonParams.PositionId.RIGHT1.mPositionId);
                break;
            default:
                params.addRule(CENTER_IN_PARENT);
        }
        addView(button, params);
    }

    @Override
    public void setPageTitle(View title) {
        addButton(ButtonParams.PositionId.CENTER, title);
    }

    public static class ButtonBuilder {
        private final Context context;
        private String text;
        private int textColor = Color.BLACK;
        private String imageUrl;
        private String selectedImageUrl;
        private int icon;

        public ButtonBuilder(Context context) {
            this.context = context;
        }

        public ButtonBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ButtonBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ButtonBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ButtonBuilder setSelectedImageUrl(String selectedImageUrl) {
            this.selectedImageUrl = selectedImageUrl;
            return this;
        }

        public ButtonBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public TextView buildTitleView() {
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(textColor);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            return title;
        }

        public View buildTextButton() {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(textColor);
            button.setGravity(Gravity.CENTER);
            return button;
        }

        /** Shows the selected image while the button is selected, else the normal one. */
        public View buildImageButton() {
            SimpleDraweeView button = new SimpleDraweeView(context) {
                @Override
                public void setSelected(boolean selected) {
                    super.setSelected(selected);
                    String url = selected && selectedImageUrl != null ? selectedImageUrl : imageUrl;
                    setImageURI(url == null ? null : Uri.parse(url));
                }
            };
            if (imageUrl != null) {
                button.setImageURI(Uri.parse(imageUrl));
            }
            return button;
        }

        public View buildIconButton() {
            ImageView button = new ImageView(context);
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (icon != 0) {
                button.setImageResource(icon);
            }
            return button;
        }
    }
}

// stand-in for the Yoda web container SDK's title bar: only its button builder, which makes plain
// text, icon and (Fresco-loaded) image buttons and the centre title view
package com.kwai.yoda.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class YodaWebTitleBar {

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

// Stand-in helper for Google Mobile Ads: the local placeholder that every ad request loads here.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderAds {
    public static final String HEADLINE = "Sample ad";
    public static final String BODY = "A local placeholder ad";
    public static final String CALL_TO_ACTION = "Open";
    public static final String ADVERTISER = "Placeholder advertiser";

    private PlaceholderAds() {
    }

    public static TextView newView(Context context) {
        TextView view = new TextView(context);
        view.setText(HEADLINE);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        return view;
    }
}

/*
 * A tappable row that shows a phone number's country as its name and dial code. setPhoneNumber
 * starts a CountryLoader whose callback works on the layout through the static accessors, reading
 * and refreshing its CountryMessage and listener. setCountryMessage replaces the message and
 * redraws the text at once. At most one loader runs at a time, because each new number cancels the
 * one before.
 */
package com.dalrario.kwik.settings.account.phone.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.R;

import app.changephone.country.CountryCallback;
import app.changephone.country.CountryPickerClickListener;
import app.common.CountryLoader;

/**
 * Shows the country of a phone number ("US +1"); found from the number, or picked in the country
 * list with a tap.
 */
public class CountryMessageLayout extends LinearLayout {
    private final TextView countryText;
    /**
     * Starts with both fields null, and refreshCountryText shows such a message as blank text.
     */
    private CountryMessage countryMessage = new CountryMessage();
    private CountryLoader.Listener countryFetchListener;
    private CountryLoader loader;

    public CountryMessageLayout(Context context) {
        this(context, null);
    }

    public CountryMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.country_message_layout, this, true);
        countryText = findViewById(R.id.country_tv);
        // The whole row is the tap target, and the listener is given this layout to act on.
        setOnClickListener(new CountryPickerClickListener(this));
    }

    public CountryMessage getCountryMessage() {
        return countryMessage;
    }

    public void setCountryMessage(CountryMessage message) {
        countryMessage = message;
        refreshCountryText(this);
    }

    /** Finds the country of a number that starts with its dial code. */
    public void setPhoneNumber(String phoneNumber) {
        // The earlier lookup is cancelled first, even for an empty number, so only the lookup for
        // the latest number is left running.
        stopFetchingOf(this);
        if (!TextUtils.isEmpty(phoneNumber)) {
            loader = new CountryLoader(getContext(), phoneNumber, new CountryCallback(this));
            loader.start();
        }
    }

    public void setOnCountryCodeFetchedListener(CountryLoader.Listener listener) {
        countryFetchListener = listener;
    }

    public static CountryMessage getCountryMessageOf(CountryMessageLayout layout) {
        return layout.countryMessage;
    }

    public static CountryLoader.Listener getCountryFetchListenerOf(CountryMessageLayout layout) {
        return layout.countryFetchListener;
    }

    public static void refreshCountryText(CountryMessageLayout layout) {
        CountryMessage message = layout.countryMessage;
        // For code "+1" and name "US" the text is "US +1". With a null name it is "+1", and with
        // an empty or null code it is blank whatever the name.
        layout.countryText.setText(TextUtils.isEmpty(message.countryCode) ? ""
                : (message.countryName == null ? "" : message.countryName + " ") + message.countryCode);
    }

    public static void stopFetchingOf(CountryMessageLayout layout) {
        // The field is nulled after a cancel, so a second call, or a call before any lookup, does
        // nothing.
        if (layout.loader != null) {
            layout.loader.cancel();
            layout.loader = null;
        }
    }

    public static class CountryMessage {
        public String countryCode;
        public String countryName;
    }
}

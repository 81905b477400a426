/*
 * Takes the country picker's result and writes the chosen code and name into the owner layout's
 * message, then refreshes the shown text.
 */
package app.changephone.country;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;

import app.activity.callback.ActivityResultListener;

public class CountryPickResultListener implements ActivityResultListener {
    public final CountryPickerClickListener owner;

    public CountryPickResultListener(CountryPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 3 is the request code used when the country picker is opened
        if (resultCode == Activity.RESULT_OK
                && requestCode == 3
                && data != null) {
            try {
                // A missing extra gives null, which is stored as it is. An exception is printed
                // and swallowed, so whatever was written before it stays.
                String code = data.getStringExtra("COUNTRY_CODE");
                String countryName = data.getStringExtra("COUNTRY_NAME");
                CountryMessageLayout.getCountryMessageOf(owner.layout).countryCode = code;
                CountryMessageLayout.getCountryMessageOf(owner.layout).countryName = countryName;
                CountryMessageLayout.refreshCountryText(owner.layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

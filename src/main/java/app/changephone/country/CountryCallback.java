/*
 * Fills a CountryMessageLayout from a device country lookup. It writes the code and country into
 * the layout's message, refreshes the shown text and forwards the result to the layout's fetch
 * listener if one is set.
 */
package app.changephone.country;

import android.text.TextUtils;

import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;

import app.common.CountryLoader;

public class CountryCallback implements CountryLoader.Listener {

    public final CountryMessageLayout layout;

    public CountryCallback(CountryMessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCountryLoaded(String loadedCountry, String code, String name) {
        // An empty code leaves the layout as it was, and the fetch listener is not told.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        CountryMessageLayout.getCountryMessageOf(layout).countryCode = code;
        // The name stored is loadedCountry, not the name argument; the fetch listener gets all
        // three values as given.
        CountryMessageLayout.getCountryMessageOf(layout).countryName = loadedCountry;
        CountryMessageLayout.refreshCountryText(layout);
        if (CountryMessageLayout.getCountryFetchListenerOf(layout) != null) {
            CountryMessageLayout.getCountryFetchListenerOf(layout).onCountryLoaded(loadedCountry, code, name);
        }
    }
}

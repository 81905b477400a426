/*
 * Opens the country picker when the country area is tapped. It registers CountryPickResultListener
 * under the same request code that listener checks.
 */
package app.changephone.country;

import android.view.View;

import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;
import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;

import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;

public class CountryPickerClickListener implements View.OnClickListener {
    public final CountryMessageLayout layout;

    public CountryPickerClickListener(CountryMessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Stops the layout's fetch before the picker opens.
        CountryMessageLayout.stopFetchingOf(layout);
        // The layout's context must be a BaseActivity, or this cast throws.
        BaseActivity context = (BaseActivity) layout.getContext();
        context.startActivityForCallback(ProxyRegistry.get(SelectCountryBridge.class).buildSelectCountryIntent(layout.getContext()), 3, new CountryPickResultListener(this));
        // Sets the open transition to slide in from the bottom while the current screen scales
        // down.
        context.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }

}

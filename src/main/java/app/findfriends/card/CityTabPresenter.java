/*
 * Renders one city as a tab-style text chip and reports taps on it. The chip whose name equals the
 * city given at construction gets bold text and the selected state, with text and outline in the
 * same highlight color. Every other chip gets regular text and separate text and outline colors. A
 * tap posts a CitySelectedEvent carrying the bound city on the default EventBus, so the title bar
 * and city list react without holding a reference to this presenter.
 */
package app.findfriends.card;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.findfriends.event.CitySelectedEvent;
import app.findfriends.model.CityInfo;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class CityTabPresenter extends BaseViewHolder<CityInfo> {
    /**
     * Compared by name on each bind; it is fixed for the life of the presenter.
     */
    public String selectedCity;
    public TextView cityView;
    /**
     * Converted from 35dp once at class load.
     */
    public static final int cornerRadius = DensityUtils.dpToPx(35.f);

    public CityTabPresenter(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate must run before onBind, since onBind dereferences this view.
        cityView = (TextView) getView();
    }

    @Override
    public void onBind(CityInfo cityInfo, PresenterViewHolder.HolderState holderState) {
        super.onBind(cityInfo, holderState);
        cityView.setText(cityInfo.mCityName);
        // TextUtils.equals treats two nulls as equal, so a city with no name matches a null
        // selectedCity.
        if (TextUtils.equals(cityInfo.mCityName, selectedCity)) {
            cityView.setTypeface(Typeface.DEFAULT_BOLD);
            cityView.setSelected(true);
            cityView.setTextColor(ColorStateUtils.createStateList(ResourceUtils.getColorValue(R.color.color_ff6600)));
            cityView.setBackgroundDrawable(DrawableFactory.createCircleDrawableFlagged(
                    R.color.color_ff6600, R.color.color_transparent, 1, cornerRadius, true));
        } else {
            cityView.setTypeface(Typeface.DEFAULT);
            cityView.setSelected(false);
            cityView.setTextColor(ColorStateUtils.createStateList(ResourceUtils.getColorValue(R.color.color_000000_alpha_72)));
            cityView.setBackgroundDrawable(DrawableFactory.createCircleDrawableFlagged(
                    R.color.color_000000_alpha_32, R.color.color_transparent, 1, cornerRadius, true));
        }

        // The listener is reset on every bind, so a recycled view posts the city it currently
        // shows.
        cityView.setOnClickListener(v->EventBus.getDefault().post(new CitySelectedEvent(cityInfo)));
    }
}

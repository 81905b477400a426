/*
 * Subclassing TypeToken lets Gson recover the List<CityInfo> type used to read the cached city
 * history from disk.
 */
package app.findfriends.location;

import com.google.gson.reflect.TypeToken;
import app.findfriends.model.CityInfo;

import java.util.List;

public class CachedCityListTypeToken extends TypeToken<List<CityInfo>> {
    public final CityListPresenter cityListPresenter;

    public CachedCityListTypeToken(CityListPresenter cityListPresenter) {
        this.cityListPresenter = cityListPresenter;
    }
    
}

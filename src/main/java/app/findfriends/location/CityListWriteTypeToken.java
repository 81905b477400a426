/*
 * Subclassing TypeToken lets Gson recover the List<CityInfo> type used when writing the city
 * history to disk.
 */
package app.findfriends.location;

import com.google.gson.reflect.TypeToken;
import app.findfriends.model.CityInfo;

import java.util.List;

public class CityListWriteTypeToken extends TypeToken<List<CityInfo>> {
    public final CityListPresenter cityListPresenter;

    public CityListWriteTypeToken(CityListPresenter cityListPresenter) {
        this.cityListPresenter = cityListPresenter;
    }

}

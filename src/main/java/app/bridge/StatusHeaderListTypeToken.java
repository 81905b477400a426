/*
 * Gson TypeToken preserving the generic type List<StatusHeaderItem> so deserialization can build
 * the typed list.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import java.util.List;

public final class StatusHeaderListTypeToken extends TypeToken<List<StatusHeaderItem>> {

}

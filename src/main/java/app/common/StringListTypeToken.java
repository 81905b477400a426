/*
 * Captures the List<String> type so Gson can deserialize the search history.
 */
package app.common;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}

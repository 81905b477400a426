/*
 * Gson type token for List<String>, the same shape as StringListTypeToken.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeTokenAlt extends TypeToken<List<String>> {
}

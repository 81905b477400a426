/*
 * Gson type token that keeps the List<String> type for getSecurityAppPackageNames.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SecurityAppPackageNamesType extends TypeToken<List<String>> {

}

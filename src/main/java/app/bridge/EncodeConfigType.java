/*
 * Gson type token that getEncodeConfig uses to parse stored JSON into EncodeConfig.
 */
package app.bridge;

import com.dalrario.kwik.model.EncodeConfig;

import com.google.gson.reflect.TypeToken;

public final class EncodeConfigType extends TypeToken<EncodeConfig> {

}

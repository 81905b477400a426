/*
 * Gson type token that getMvEncodeConfig uses to parse stored JSON into MvEncodeConfig.
 */
package app.bridge;

import com.dalrario.kwik.model.MvEncodeConfig;

import com.google.gson.reflect.TypeToken;

public final class MvEncodeConfigType extends TypeToken<MvEncodeConfig> {

}

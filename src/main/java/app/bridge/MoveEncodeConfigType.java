/*
 * Gson type token that getMoveEncodeConfig uses to parse stored JSON into MoveEncodeConfig.
 */
package app.bridge;

import com.dalrario.kwik.model.MoveEncodeConfig;

import com.google.gson.reflect.TypeToken;

public final class MoveEncodeConfigType extends TypeToken<MoveEncodeConfig> {

}

package app.bridge;

import com.dalrario.kwik.model.MoveEncodeConfig;

import f.g.f.c.a_2;

/**
 * Used by getMoveEncodeConfig for "move_encode_config", which saveMediaConfigs writes.
 */
public final class MoveEncodeConfigType extends a_2<MoveEncodeConfig> {

}

package app.bridge;

import com.dalrario.kwik.model.EncodeConfig;

import f.g.f.c.a_2;

/**
 * Used by getEncodeConfig; the "encode_config" JSON comes from saveMediaConfigs.
 */
public final class EncodeConfigType extends a_2<EncodeConfig> {

}

package app.bridge;

import com.dalrario.kwik.model.MvEncodeConfig;

import f.g.f.c.a_2;

/**
 * Used by getMvEncodeConfig for "mv_encode_config", which saveMediaConfigs writes.
 */
public final class MvEncodeConfigType extends a_2<MvEncodeConfig> {

}

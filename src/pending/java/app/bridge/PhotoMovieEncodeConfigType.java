package app.bridge;

import com.dalrario.kwik.model.PhotoMovieEncodeConfig;

import f.g.f.c.a_2;

/**
 * Used by getPhotoMovieEncodeConfig for "photo_movie_encode_config", written by saveMediaConfigs.
 */
public final class PhotoMovieEncodeConfigType extends a_2<PhotoMovieEncodeConfig> {

}

/*
 * Gson type token that getPhotoMovieEncodeConfig uses to parse into PhotoMovieEncodeConfig.
 */
package app.bridge;

import com.dalrario.kwik.model.PhotoMovieEncodeConfig;

import com.google.gson.reflect.TypeToken;

public final class PhotoMovieEncodeConfigType extends TypeToken<PhotoMovieEncodeConfig> {

}

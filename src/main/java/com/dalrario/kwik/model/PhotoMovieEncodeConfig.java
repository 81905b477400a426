package com.dalrario.kwik.model;

/**
 * Encoding of a photo movie (a slideshow of pictures). Its x264 params may hold two %d that the
 * exporter fills with the picture count and the crf.
 */
public class PhotoMovieEncodeConfig extends EncodeConfig {
  @Override
  public PhotoMovieEncodeConfig clone() {
    return (PhotoMovieEncodeConfig) super.clone();
  }
}

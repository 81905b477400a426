/*
 * Loads the media of one folder. Each query reads the folder path from the owning
 * ImagePickFragment's "key_path" argument at that moment, uses null when there are no arguments,
 * and passes the path to MediaConverter.
 */
package app.talrolia;

import android.os.Bundle;

import com.dalrario.kwik.model.Media;

import app.common.MediaConverter;

import io.reactivex.Observable;

import java.util.List;

/**
 * 相册里面包含的媒体文件。
 */
public class FolderMediaLoader extends app.data.loader.MediaListLoader {
  public final ImagePickFragment fragment;

  public FolderMediaLoader(ImagePickFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Observable<List<Media>> queryMedia() {
    Bundle arguments = fragment.getArguments();
    String path = arguments == null ? null : arguments.getString("key_path");
    return MediaConverter.convert(path, null);
  }
}

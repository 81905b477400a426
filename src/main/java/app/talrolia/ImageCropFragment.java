/*
 * Hosts the image crop page. On each new view it builds an ImageCropPagePresenter and binds it to
 * a MediaItem filled from the "key_params" MediaCropParams argument, together with the hosting
 * activity.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;

import app.activity.BaseActivity;
import app.crop.model.ActivityRef;
import app.crop.ui.ImageCropPagePresenter;
import pick.model.MediaItem;
import app.presenter.BasePresenter;
import app.sheet.ListeningBaseFragment;

public class ImageCropFragment extends ListeningBaseFragment {
  public BasePresenter<MediaItem, ActivityRef> cropPresenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.image_crop_fragment, container, false);
  }

  @Override
  public void onDestroyView() {
    // Released before the base class tears down the view.
    cropPresenter.release();
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The presenter is rebuilt for each new view and released in onDestroyView.
    cropPresenter = new ImageCropPagePresenter();
    cropPresenter.create(view);

    MediaItem item = new MediaItem();
    // Arguments must hold "key_params"; there is no fallback, so a missing value fails here.
    MediaCropParams params = getArguments().getParcelable("key_params");
    item.media = params.media;
    item.cropX = params.cropX;
    item.cropY = params.cropY;
    // The params' flipped flag goes into the item's selected field, and zoom goes into scale.
    item.selected = params.flipped;
    item.rotation = params.rotation;
    item.scale = params.zoom;

    ActivityRef element = new ActivityRef();
    element.activity = (BaseActivity) getActivity();
    cropPresenter.bind(item, element);
  }
}

/*
 * A preview texture view that, when given a non-zero width-to-height ratio, sizes itself to that
 * ratio within its measure specs. With ratio 0 it measures exactly as its parent class does.
 * setRatio stores the ratio, sets any layout params to wrap content and requests a new layout.
 */
package com.dalrario.kwik.edit.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.kwai.video.editorsdk2.PreviewTextureView;

import java.util.ArrayList;
import java.util.List;

public class VideoEditPlayerView extends PreviewTextureView {
  public float ratio;

  public List<Object> overlays = new ArrayList<>();

  public VideoEditPlayerView(Context context) {
    this(context, null);
  }

  public VideoEditPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (ratio == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

    int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

    if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode == MeasureSpec.EXACTLY) {
      // both sizes are fixed, keep them as they are
    } else if (heightSpecMode == MeasureSpec.EXACTLY) {
      // When only the height is fixed, the width follows it: height 900 at ratio 16/9 gives a
      // width of 1600.
      width = (int) (height * ratio + 0.5f);
    } else if (widthSpecMode == MeasureSpec.EXACTLY) {
      height = (int) (width / ratio + 0.5f);
    } else {
      // only 'AT_MOST' and 'UNSPECIFIED' modes below
      if (width > height * ratio) {
        width = (int) (height * ratio + 0.5f);
      } else {
        height = (int) (width / ratio + 0.5f);
      }
    }
    // Both sizes are passed as EXACTLY, so the parent measure keeps the computed width and height.
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
    if (getLayoutParams() != null) {
      getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
      getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    requestLayout();
  }
}

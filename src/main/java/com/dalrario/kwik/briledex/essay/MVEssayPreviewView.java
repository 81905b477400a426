package com.dalrario.kwik.briledex.essay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Shows the MV's essay texts over the preview, following the player's time. */
public class MVEssayPreviewView extends View {
  private double mCurrentTime;

  public MVEssayPreviewView(Context context) {
    super(context);
  }

  public MVEssayPreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCurrentTime(double sec) {
    if (mCurrentTime != sec) {
      mCurrentTime = sec;
      invalidate();
    }
  }
}

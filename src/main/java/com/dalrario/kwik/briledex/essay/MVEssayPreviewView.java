/*
 * setEssayItems rebuilds the children, one text view per TextTemplate, through TemplateRenderer.
 * setEssayTexts fills the children in order. setCurrentTime shows a child only while the time lies
 * inside the time range held in its tag, and drives the progress of animated children.
 * setEditPlayer moves the shared time listener from the old player to the new one.
 */
package com.dalrario.kwik.briledex.essay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

import app.editor.media.player.PlayerController;
import mv.essay.template.AnimatedTextView;
import mv.essay.template.PreviewTimeListener;
import mv.essay.template.TemplateRenderer;
import mv.essay.template.TextTemplate;

import java.util.List;

/**
 * Essay text layer over the MV preview: one text view per template slot, each shown and animated
 * while the player time lies inside the slot's time range.
 */
public class MVEssayPreviewView extends FrameLayout {

  public interface PlaceholderCreator {
    View create();
  }

  /**
   * One listener instance for the view's whole life, so setEditPlayer can remove exactly the one
   * it added.
   */
  public final PreviewTimeListener timeListener = new PreviewTimeListener(this);
  public PlayerController editPlayer;
  public PlaceholderCreator placeholderCreator;

  public MVEssayPreviewView(Context context) {
    super(context);
  }

  public MVEssayPreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setEssayItems(List<TextTemplate> templates, MVTemplate template) {
    removeAllViews();
    // Uses the width at the time of the call, so the result depends on whether layout has already
    // run.
    TemplateRenderer.setBaseWidth(getWidth());
    for (TextTemplate textTemplate : templates) {
      View view = TemplateRenderer.createTextView(getContext(), textTemplate, template);
      // Templates that yield no view are skipped, so a child's index can be lower than its
      // template's index.
      if (view != null) {
        addView(view);
      }
    }
  }

  public void setEssayTexts(List<String> texts) {
    // Pairs by index and stops at the shorter side. Every child must be a TextView, or the cast
    // fails.
    for (int i = 0; i < getChildCount() && i < texts.size(); i++) {
      ((TextView) getChildAt(i)).setText(texts.get(i));
    }
  }

  /**
   * Detaches from the old player first so it stops driving this view. Passing null only detaches.
   */
  public void setEditPlayer(PlayerController player) {
    if (editPlayer != null) {
      editPlayer.removeListener(timeListener);
    }
    editPlayer = player;
    if (player != null) {
      player.addListener(timeListener);
    }
  }

  public void setPlaceholderCreator(PlaceholderCreator creator) {
    placeholderCreator = creator;
  }

  public void setCurrentTime(double sec) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // A child with no tag has a null range and is always hidden.
      TextTemplate.TimeRangeParams range = (TextTemplate.TimeRangeParams) child.getTag();
      // Both ends are inclusive: with range 1.0 to 3.0, the times 1.0 and 3.0 both show the child.
      boolean inRange = range != null && sec >= range.mStart && sec <= range.mEnd;
      child.setVisibility(inRange ? View.VISIBLE : View.INVISIBLE);
      // A zero-length range shows the child but sets no progress, which keeps the division below
      // from dividing by zero. For example, start 1, end 3 and sec 2.5 give (2.5 - 1) / (3 - 1) =
      // 0.75.
      if (inRange && child instanceof AnimatedTextView && range.mEnd > range.mStart) {
        ((AnimatedTextView) child).setProgress((float) ((sec - range.mStart) / (range.mEnd - range.mStart)));
      }
    }
  }
}

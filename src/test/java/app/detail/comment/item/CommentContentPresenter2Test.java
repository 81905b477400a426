/*
 * Binds a 40-line comment through CommentContentPresenter2 into a CustomReadMoreTextView 600 px
 * wide, so the text is cut and exactly one replacement span is appended as the more link. It then
 * draws that span onto a Canvas that only records the paint colour of each drawText call. Every
 * recorded colour must be the highlight colour, so no part of the link is drawn in the body text
 * colour.
 */
package app.detail.comment.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.comment.widget.CustomReadMoreTextView;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.DetailComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CommentContentPresenter2Test {

  @Test
  public void theMoreLinkOfALongCommentIsDrawnInTheHighlightColourOnly() {
    CustomReadMoreTextView view = new CustomReadMoreTextView(AppContext.get());
    view.setId(R.id.tv_comment_content);
    view.setLayoutParams(new ViewGroup.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
    CommentContentPresenter2 presenter = new CommentContentPresenter2();
    presenter.create(view);
    Comment comment = new Comment();
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 40; i++) {
      text.append("a long comment line ").append(i).append('\n');
    }
    comment.mContent = text.toString();
    presenter.bind(new DetailComment(comment), null);
    // Measuring at an exact 600 px width with unbounded height runs the layout before the shown
    // text is read back.
    view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    Spanned shown = (Spanned) view.getText();
    ReplacementSpan[] links = shown.getSpans(0, shown.length(), ReplacementSpan.class);
    assertEquals(1, links.length);
    List<Integer> colours = new ArrayList<>();
    Canvas canvas = new Canvas() {
      @Override
      public void drawText(String label, float x, float y, Paint paint) {
        colours.add(paint.getColor());
      }
    };
    // Draws the span over the last character of the shown text with the view's own paint, so any
    // colour change has to come from the span.
    links[0].draw(canvas, shown, shown.length() - 1, shown.length(), 0, 0, 10, 20, view.getPaint());

    assertFalse(colours.isEmpty());
    for (int colour : colours) {
      assertEquals(AppContext.get().getResources().getColor(R.color.color_177fe2), colour);
    }
  }
}

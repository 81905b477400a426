/*
 * Checks how an essay's texts are spread over template items of limited length. A text longer than
 * an item continues in the next item, breaking after its last space. Each further text starts in a
 * fresh item, and items left over get empty text.
 */
package mv.essay.template;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.movie.template.data.Essay;

@RunWith(RobolectricTestRunner.class)
public class EssayTextSplitterTest {

  @Test
  public void longTextBreaksAfterTheLastSpaceAndLeftoverSlotsEmpty() {
    Essay essay = new Essay();
    // "Hello, world" has 12 characters. Its first 8, "Hello, w", end inside a word, so the cut
    // falls after the space: "Hello, " then "world".
    essay.mEssayTexts = Arrays.asList("Hello, world", "Bye");
    List<MVEssayItem> items = Arrays.asList(new MVEssayItem("a", 8), new MVEssayItem("b", 8),
        new MVEssayItem("c", 8), new MVEssayItem("d", 8));

    EssayTextSplitter.distribute(essay, items);

    assertEquals("Hello, ", items.get(0).mText);
    assertEquals("world", items.get(1).mText);
    assertEquals("Bye", items.get(2).mText);
    assertEquals("", items.get(3).mText);
  }

  @Test
  public void emptyTextTakesOneItemAndTheNextTextFollows() {
    Essay essay = new Essay();
    // An empty text still takes an item of its own, so "Bye" goes to the second item instead of
    // the first.
    essay.mEssayTexts = Arrays.asList("", "Bye");
    List<MVEssayItem> items = Arrays.asList(new MVEssayItem("a", 8), new MVEssayItem("b", 8),
        new MVEssayItem("c", 8));

    EssayTextSplitter.distribute(essay, items);

    assertEquals("", items.get(0).mText);
    assertEquals("Bye", items.get(1).mText);
    assertEquals("", items.get(2).mText);
  }
}

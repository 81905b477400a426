/*
 * Checks that UniqueItemFilter sends each item at most once across batches until cancelAndDiscard
 * makes it forget what it sent.
 */
package app.feed.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class UniqueItemFilterTest {

  @Test
  public void itemsGoOutOnceAcrossBatchesUntilDiscarded() {
    UniqueItemFilter<String> filter = new UniqueItemFilter<>();
    List<List<String>> batches = new ArrayList<>();
    filter.setListener(batches::add);

    filter.add("a");
    filter.add("a");
    filter.add("b");
    filter.flush();
    filter.add("b");
    filter.add("c");
    filter.flush();
    // A flush with nothing pending produces no batch.
    filter.flush();
    filter.cancelAndDiscard();
    filter.add("a");
    filter.flush();

    // Trace: the second a is dropped, giving [a, b]; b was already sent, giving [c]; the empty
    // flush adds nothing; after the discard a is new again, giving [a].
    assertEquals(List.of(List.of("a", "b"), List.of("c"), List.of("a")), batches);
  }
}

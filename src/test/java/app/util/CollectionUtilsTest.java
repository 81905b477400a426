/*
 * Checks CollectionUtils' emptiness tests over null, arrays, collections and maps, and its array
 * append and array-to-list conversion.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CollectionUtilsTest {

  @Test
  public void emptinessCoversNullArraysCollectionsAndMaps() {
    // The (Object) casts make each call pass a plain Object, so arrays and lists are checked when
    // given through that static type.
    assertTrue(CollectionUtils.isEmpty((Object) null));
    assertTrue(CollectionUtils.isEmpty((Object) new String[0]));
    assertFalse(CollectionUtils.isEmpty((Object) new int[] {1}));
    assertTrue(CollectionUtils.isEmpty((Object) Collections.emptyList()));
    assertTrue(CollectionUtils.isEmpty(Collections.emptyMap()));
    assertFalse(CollectionUtils.isEmpty(Collections.singletonMap("k", "v")));
    assertFalse(CollectionUtils.isNullOrEmpty(Collections.singletonList("a")));
    // Any other object counts as a value, not as an empty container.
    assertFalse(CollectionUtils.isEmpty((Object) "text"));
  }

  @Test
  public void appendGrowsTheArrayAndToListCopies() {
    String[] grown = CollectionUtils.append(new String[] {"a"}, "b");
    assertArrayEquals(new String[] {"a", "b"}, grown);
    // A null array gives an empty list, not null.
    assertEquals(0, CollectionUtils.toList((String[]) null).size());
    List<String> list = CollectionUtils.toList(grown);
    // Adding to the returned list leaves the array at two elements, so toList copies rather than
    // wrapping the array.
    list.add("c");
    assertEquals(2, grown.length);
  }
}

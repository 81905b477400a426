/*
 * Keeps a rotating poem position for each poster and poem list in one shared static map, so
 * repeated calls can step through a node's poems. currentPoem reads the stored position, or the
 * first poem if none is stored. nextPoem advances that position and stores it. A key joins the
 * poster id with the list's hash code, so lists with equal contents share one position.
 */
package app.poster.cache;

import f.j.d.W.f.PosterNode;
import app.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PoemSelector {
    public static Map<String, Integer> poemIndexes = new HashMap<>();

    public static String currentPoem(int posterId, PosterNode node) {
        List<String> poems = node.mPoems;
        if (CollectionUtils.isEmpty(poems)) {
            return null;
        }
        String key = buildPoemKey(posterId, poems);
        Integer index = poemIndexes.get(key);
        return poems.get(index == null ? 0 : index);
    }

    public static String nextPoem(int posterId, PosterNode node) {
        List<String> poems = node.mPoems;
        if (CollectionUtils.isEmpty(poems)) {
            return null;
        }
        String key = buildPoemKey(posterId, poems);
        int size = poems.size();
        Integer index = poemIndexes.get(key);
        int newIndex;
        if (index == null) {
            long now = System.currentTimeMillis();
            // The first advance starts from the clock, so the starting poem varies; for example,
            // now = 1003 with 4 poems gives index 3.
            newIndex = (int) (now % size);
        } else {
            newIndex = (index + 1) % size;
        }
        poemIndexes.put(key, newIndex);
        return poems.get(newIndex);
    }

    public static String buildPoemKey(int posterId, List<String> poems) {
        return posterId + "_" + poems.hashCode();
    }
}

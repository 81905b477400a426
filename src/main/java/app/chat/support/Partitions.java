/*
 * Splits a list into consecutive chunks of a fixed size, returned as a view over the original list
 * rather than as copies. partition picks the view type, size counts chunks by ceiling division,
 * and get maps a chunk index to a subList range. Changes to the original list therefore show up in
 * the chunks.
 */
package app.chat.support;

import java.math.RoundingMode;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class Partitions {

    /**
     * 分区
     *
     * @param original 原始数据
     * @param size     每个分区的大小
     * @param <T>      泛型参数
     * @return 返回一个新的分区数据
     */
    public static <T> List<List<T>> partition(List<T> original, int size) {
        // A non-positive size, a null list, or a list shorter than size comes back whole inside a
        // single-element list.
        if (size <= 0 || CollectionUtils.sizeOf(original) < size) {
            return Collections.singletonList(original);
        }
        return original instanceof RandomAccess
                ? new RandomAccessPartition<>(original, size) :
                new PartitionList<>(original, size);
    }

    /**
     * Carries the RandomAccess marker over when the source list has it.
     */
    private static class RandomAccessPartition<T>
            extends Partitions.PartitionList<T> implements RandomAccess {

        public RandomAccessPartition(List<T> original, int size) {
            super(original, size);
        }
    }

    private static class PartitionList<T> extends AbstractList<List<T>> {

        public final List<T> list;

        public final int size;

        public PartitionList(List<T> list, int size) {
            this.list = list;
            this.size = size;
        }

        @Override
        public boolean isEmpty() {
            return list.isEmpty();
        }

        @Override
        public int size() {
            // Ten elements in chunks of three give 4 chunks.
            return IntDivisionUtils.divide(list.size(), size, RoundingMode.CEILING);
        }

        @Override
        public List<T> get(int index) {
            int totalSize = size();
            // An index at or past the chunk count yields an empty list. A negative index reaches
            // subList, which throws IndexOutOfBoundsException.
            if (isIndexOutOfRange(index, totalSize)) {
                return Collections.emptyList();
            }
            // 一个分区
            int fromIndex = size * index;
            // With ten elements and size 3, index 3 covers [9, 10), the short last chunk.
            int endIndex = Math.min(size + fromIndex, list.size());
            return list.subList(fromIndex, endIndex);
        }

        public final boolean isIndexOutOfRange(int index, int totalSize) {
            return index >= totalSize;
        }
    }


}

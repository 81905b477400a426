package app.client.feature.profile.download.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  public final int spanCount;
  public final int spacing;

  public SpacingItemDecoration(int spacing, int spanCount) {
    this.spacing = spacing;
    this.spanCount = spanCount;
  }

  @Override
  public void getItemOffsets(
      Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    // 只处理内容项 (type 2)
    if (parent.getAdapter().getItemViewType(position) == 2) {
      int[] headerInfo = findFirstHeaderIndex(parent, position);
      // Column position is counted from the item after the header. For example, with a header at
      // index 2 and position 5, this gives 2, which is the last of 3 columns.
      if (headerInfo[1] >= 0) {
        // 获取标题栏后面的第一个Index, 用于计算Offset
        position -= headerInfo[1] + 1;
      }
      // Example with spacing 10 and 3 columns: the left/right insets are 0/5, 5/5 and 5/0. With 1
      // column both sides stay 0, and odd spacing rounds down (9 gives 4).
      outRect.bottom = spacing;
      // 第一列
      if (position % spanCount == 0) {
        outRect.left = 0;
      } else {
        outRect.left = spacing / 2;
      }
      // 最后一列
      if (position % spanCount == spanCount - 1) {
        outRect.right = 0;
      } else {
        outRect.right = spacing / 2;
      }
    }
  }

  // 查找position之前的第一个标题栏 (type 1)
  public final int[] findFirstHeaderIndex(RecyclerView parent, int position) {
    // [标题栏数量, 标题栏Index]
    int[] result = new int[] {0, -1};
    // The loop stops at the first header found going back from position, so the count is at most 1
    // and the index is that of the nearest preceding header.
    for (int i = position - 1; i >= 0; i--) {
      if (parent.getAdapter().getItemViewType(i) == 1) {
        result[0]++;
        result[1] = i;
        break;
      }
    }
    return result;
  }
}

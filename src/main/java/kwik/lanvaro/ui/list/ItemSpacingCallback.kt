/*
 * Spacing provider for the preset list: no gap before an item and the shared 8 dp itemSpacing
 * after it, whatever the direction.
 */
package kwik.lanvaro.ui.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.SpacingDecoration

class ItemSpacingCallback : SpacingDecoration.SpaceProvider {
    override fun getLeadingSpace(parent: RecyclerView, dir: Int): Int {
        return 0
    }

    override fun getTrailingSpace(parent: RecyclerView, dir: Int): Int {
        return HorizontalListPresenter.getItemSpacing()
    }
}

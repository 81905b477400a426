/*
 * Tracks how far the user has scrolled through recommended friends and reports each newly seen
 * UserWorks once, in order. loadPage finds the last visible row and decides which list index
 * counts as seen, based on the row's kind and how much of the last child shows. It then passes
 * every item after the last reported position, up to that index, to binder. It advances position
 * afterwards so no item is sent twice. indexOfUser maps a user row back to its entry in the items
 * list.
 */
package app.friends.recommend.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.entity.QUser;

import app.card.base.ItemAdapter;
import app.feed.model.UserWorks;
import app.paging.AdapterUnwrapper;
import app.paging.PagedListLoader;

import java.util.ArrayList;
import java.util.List;

public class ExposureScrollListener extends PagedListLoader {

    @Override
    public void loadPage(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int childCount = linearLayoutManager.getChildCount();
        if (childCount != 0) {
            // The index of the last attached child, which the visibility checks below measure.
            int lastChildIndex = childCount - 1;
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition >= 0) {
                ItemAdapter unwrapAdapter = AdapterUnwrapper.unwrapAdapter(recyclerView.getAdapter());
                if (unwrapAdapter != null) {
                    // Stays -1 when the last visible row is the header, so nothing beyond the
                    // last report is sent.
                    int lastSeenIndex = -1;
                    List items = unwrapAdapter.getItems2();
                    int index;
                    if (lastVisiblePosition >= unwrapAdapter.getItemCount()) {
                        items.size();
                    } else {
                        Object item = unwrapAdapter.getItem(lastVisiblePosition);
                        if (item instanceof UserWorks) {
                            // A works row counts as seen once more than half of the last child is visible
                            View lastChild = recyclerView.getChildAt(lastChildIndex);
                            // Example: a list 1000 tall whose last child has top 800 and height
                            // 300 shows 200 of it, more than 150, so this item counts; otherwise
                            // the count stops one short.
                            if (recyclerView.getMeasuredHeight() - lastChild.getTop() > lastChild.getMeasuredHeight() / 2) {
                                index = items.indexOf(item);
                                lastSeenIndex = index;
                            } else {
                                index = items.indexOf(item);
                                lastSeenIndex = index - 1;
                            }
                        } else if (item instanceof QUser) {
                            // A user whose works row follows is not counted yet; only the entries
                            // before it are treated as seen.
                            Object nextItem = lastVisiblePosition + 1 < unwrapAdapter.getItemCount() ? unwrapAdapter.getItem(lastVisiblePosition + 1) : null;
                            if (nextItem instanceof UserWorks) {
                                index = indexOfUser((QUser) item, items);
                                lastSeenIndex = index - 1;
                            } else {
                                // A user row counts as seen once two thirds of the last child are visible
                                View lastChild = recyclerView.getChildAt(lastChildIndex);
                                // Example: 200 visible of a child 240 tall is about 0.83, above
                                // two thirds, so the user counts.
                                if (((float) (recyclerView.getMeasuredHeight() - lastChild.getTop())) / ((float) lastChild.getMeasuredHeight()) > 0.6666667f) {
                                    lastSeenIndex = indexOfUser((QUser) item, items);
                                } else {
                                    index = indexOfUser((QUser) item, items);
                                    lastSeenIndex = index - 1;
                                }
                            }
                        }
                        // Report the items that became visible since the last reported position
                        if (this.binder != null && this.position < lastSeenIndex) {
                            // Example: position 2 and lastSeenIndex 5 send items 3, 4 and 5 with
                            // start index 3, then position becomes 5. A lastSeenIndex of -1 or -2
                            // never passes the check above.
                            ArrayList newlySeen = new ArrayList();
                            int position = this.position;
                            while (++position <= lastSeenIndex) {
                                newlySeen.add(items.get(position));
                            }
                            this.binder.onItemsLoaded(newlySeen, this.position + 1, this.scrollIdle);
                            this.position = lastSeenIndex;
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan matching each entry's mUser with equals. It returns -1 when no entry holds the
     * user, which makes the callers' index - 1 fall to -2.
     */
    public int indexOfUser(QUser qUser, List<UserWorks> list) {
        for (int i = 0; i < list.size(); i++) {
            if (qUser.equals(list.get(i).mUser)) {
                return i;
            }
        }
        return -1;
    }
}

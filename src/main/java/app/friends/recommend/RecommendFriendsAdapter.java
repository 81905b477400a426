/*
 * Turns a list of UserWorks into the rows of a recommended-friends list and pairs each row kind
 * with a layout and a set of presenters. setItems flattens the input into rowItems, and
 * getItemViewType maps each row to a number. createItemView and createPresenter each switch on
 * that same number, so all three must change together when a row kind is added. The header row's
 * type is fixed at construction; user rows always get 3 and any other row gets 4. dataSource is
 * handed to the follow, profile and works presenters so they all report through one object.
 */
package app.friends.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.pymk.R;

import app.cache.RecommendReporter;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model.UserWorks;
import app.rentarel.card.FollowButtonPresenter;
import app.util.ViewUtils;
import pymk.ui.AvatarPresenter;
import pymk.ui.FriendsPromptPresenter;
import pymk.ui.PlatformFriendsPresenter;
import pymk.ui.PymkHeaderPresenter;
import pymk.ui.ProfileEntryPresenter;
import pymk.ui.RecommendReasonPresenter;
import pymk.ui.RepresentativeWorksPresenter;
import pymk.ui.UserNamePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows come from rowItems, not from the list given to setItems. The first row is a header, then for
 * each user a QUser row, and a UserWorks row after it when the user has representative works.
 * getItem, getItemCount and getItemViewType all index rowItems.
 */
public class RecommendFriendsAdapter extends ItemAdapter {
    /**
     * Rebuilt from scratch on every setItems call, after the original list has been handed to the
     * base class.
     */
    public final List<Object> rowItems = new ArrayList<>();
    public final int pageType;
    public RecommendReporter dataSource;
    /**
     * View type of the header row, returned through ViewItem; 0, 1 and 2 select the text, vertical
     * and horizontal header layouts.
     */
    public final int headerType;

    public RecommendFriendsAdapter(int pageType, int headerType, RecommendReporter dataSource) {
        this.pageType = pageType;
        this.dataSource = dataSource;
        this.headerType = headerType;
    }

    @Override
    public void setItems(List list) {
        super.setItems(list);
        rowItems.clear();
        // Header row first, then each user followed by a works row when the user has any
        rowItems.add(new ViewItem(headerType, pageType));
        // Example: A with two works and B with none gives [header, A's user, A's works, B's user],
        // so getItemCount is 4. Items that are not UserWorks are dropped, and a null works list
        // counts as empty.
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof UserWorks) {
                UserWorks userWorks = (UserWorks) item;
                if (userWorks.mRepresentativeWorks != null && userWorks.mRepresentativeWorks.size() > 0) {
                    rowItems.add(userWorks.mUser);
                    rowItems.add(userWorks);
                } else {
                    rowItems.add(userWorks.mUser);
                }
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public BaseViewHolder createPresenter(int viewType) {
        // Types 1 and 2 both add a prompt presenter on R.id.friends_prompt beside their header
        // presenter; type 0 uses the prompt presenter alone.
        if (viewType == 1) {
            BaseViewHolder holder = new BaseViewHolder<>();
            holder.add(0, new PymkHeaderPresenter()).add(R.id.friends_prompt, new FriendsPromptPresenter());
            return holder;
        }
        if (viewType == 2) {
            BaseViewHolder holder = new BaseViewHolder<>();
            holder.add(0, new PlatformFriendsPresenter()).add(R.id.friends_prompt, new FriendsPromptPresenter());
            return holder;
        }
        if (viewType == 0) {
            return new FriendsPromptPresenter();
        }
        if (viewType == 3) {
            BaseViewHolder holder = new BaseViewHolder<>();
            holder.add(R.id.text, new RecommendReasonPresenter());
            holder.add(0, new AvatarPresenter());
            holder.add(R.id.name, new UserNamePresenter());
            holder.add(0, new FollowButtonPresenter(dataSource));
            holder.add(0, new ProfileEntryPresenter(dataSource));
            return holder;
        }
        // Type 4 and any other unmatched number get the works presenter, whereas createItemView
        // returns null for numbers outside 0 to 4.
        BaseViewHolder holder = new BaseViewHolder<>();
        holder.add(0, new RepresentativeWorksPresenter(dataSource));
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.rowItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) item;
            return viewItem.viewType;
        }
        // A row holding a QUser is a user row; any other row that is not a header, in practice a
        // UserWorks, is a works row.
        if (item instanceof QUser) {
            return 3;
        }
        return 4;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType != 3) {
                        if (viewType != 4) {
                            return null;
                        }
                        return ViewUtils.inflate(parent, R.layout.list_item_recommend_friends_photos);
                    }
                    return ViewUtils.inflate(parent, R.layout.list_item_recommend_friends);
                }
                return ViewUtils.inflate(parent, R.layout.pymk_header_horizontal);
            }
            return ViewUtils.inflate(parent, R.layout.pymk_header_vertical);
        }
        return ViewUtils.inflate(parent, R.layout.pymk_header_text);
    }

    /**
     * Marks the header row in rowItems: viewType is what getItemViewType returns for it, and
     * headerData carries the pageType passed to the adapter.
     */
    public static class ViewItem {
        public int headerData;
        public int viewType;

        public ViewItem(int viewType, int headerData) {
            this.viewType = viewType;
            this.headerData = headerData;
        }
    }
}

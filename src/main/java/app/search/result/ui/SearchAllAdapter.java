/*
 * Maps each item class the presenter puts in the combined search list to a view type, a layout and
 * a presenter. getItemViewType picks the type from the item's class, createItemView inflates the
 * matching layout and createPresenter builds the holder that binds it, so all three chains must
 * agree for every constant. setItems also stores the full list as extra 1, so child holders can
 * find an item's position in it.
 */
package app.search.result.ui;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.common.ResourceUtils;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model.FeedTagGroup;
import app.feed.response.HotWordResponse;
import f.j.d.fa.callback.PageCallback;
import search.holders.request.ObjectWrapper;
import search.holders.typed.IntegerHolder;
import search.holders.typed.LabelHolder;
import search.holders.typed.NameHolder;
import search.holders.typed.RawHolder;
import search.holders.typed.StringHolder;
import app.search.recommend.item.TagHeaderHolder;
import feed.tagrecommend.item.TagCardPresenter;
import app.search.music.MusicViewHolder;
import app.search.tag.TagViewHolder;
import f.j.d.fa.h.usersearch.UserItemPresenter;
import app.search.video.VideoItemHolder;
import f.j.d.fa.search.HotWordsHolder;
import f.j.d.fa.search.TrendingTitleHolder;
import f.j.d.fa.search3.SearchUtil;
import app.util.ViewUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.search.R;

import java.util.List;

public class SearchAllAdapter extends ItemAdapter {
    /**
     * View type codes only need to be distinct from each other. An unmatched item gets 0, which
     * falls through to an empty BaseViewHolder and a bare View.
     */
    private static final int TYPE_SEARCH_ITEM_TITLE = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_MUSIC = 3;
    private static final int TYPE_TAG = 4;
    private static final int TYPE_VIDEO = 5;
    private static final int TYPE_TAIL = 6;
    private static final int TYPE_DIVIDER = 7;
    private static final int TYPE_EMPTY = 21;
    private static final int TYPE_DIVIDER2 = 22;
    private static final int TYPE_TREND_TITLE = 23;
    private static final int TYPE_HOT_WORDS = 24;
    private static final int TYPE_TAG_RECOMMEND = 25;
    private static final int TYPE_MUSIC_RECOMMEND = 26;
    /**
     * Page callback that is handed to the trending-title and hot-words holders.
     */
    public PageCallback host;

    public SearchAllAdapter(PageCallback host) {
        this.host = host;
    }

    /**
     * Inflates a layout and gives it a white background, so empty-result and recommendation rows
     * stand out against the grey list background that the fragment sets.
     */
    public final View inflateView(ViewGroup parent, int layoutResId) {
        View itemView = ViewUtils.inflate(parent, layoutResId);
        itemView.setBackgroundResource(android.R.color.white);
        return itemView;
    }

    @Override
    public void setItems(List items) {
        // Storing the list under extra key 1 lets VideoPairViewHolder read it from its holder
        // state and work out a clicked video's position for logging.
        super.setItems(items);
        putExtra(1, items);
    }

    @Override
    public BaseViewHolder createPresenter(int viewType) {
        if (viewType == TYPE_SEARCH_ITEM_TITLE) {
            return new SearchTitleViewHolder();
        } else if (viewType == TYPE_USER) {
            return new UserItemPresenter("search_all");
        } else if (viewType == TYPE_MUSIC) {
            return new MusicViewHolder("search_all");
        } else if (viewType == TYPE_TAG) {
            return new TagViewHolder("search_all");
        } else if (viewType == TYPE_TAIL) {
            return new SeeAllViewHolder();
        } else if (viewType == TYPE_DIVIDER) {
            // Divider rows show nothing item-specific, so a plain holder that binds nothing is
            // enough.
            return new BaseViewHolder();
        } else if (viewType == TYPE_VIDEO) {
            // A video row shows two videos. Each half gets its own VideoItemHolder, built with
            // index 0 or 1 and bound to that half's child view. VideoPairViewHolder is added under
            // id 0 rather than a child view id and handles clicks on both players.
            BaseViewHolder holder = new BaseViewHolder();
            holder.addChild(R.id.item_left_video, new VideoItemHolder(0));
            holder.addChild(R.id.item_right_video, new VideoItemHolder(1));
            holder.addChild(0, new VideoPairViewHolder());
            return holder;
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyResultViewHolder();
        } else if (viewType == TYPE_TREND_TITLE) {
            return new TrendingTitleHolder(host);
        } else if (viewType == TYPE_HOT_WORDS) {
            return new HotWordsHolder("search_all", host);
        } else if (viewType == TYPE_TAG_RECOMMEND) {
            return new TagCardPresenter();
        } else if (viewType == TYPE_MUSIC_RECOMMEND) {
            return new TagHeaderHolder();
        } else if (viewType == TYPE_DIVIDER2) {
            return new DividerViewHolder();
        }
        // Unknown types, including the 0 that getItemViewType returns for unmatched items, get a
        // holder that binds nothing.
        return new BaseViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type depends only on the item's class, so the wrapper the presenter chooses
        // decides the row. For example, RawHolder gives the thin separator between users, and
        // IntegerHolder gives the coloured divider above the empty-result header.
        Object item = getItems2().get(position);
        if (item instanceof LabelHolder) {
            return TYPE_SEARCH_ITEM_TITLE;
        } else if (item instanceof QUser) {
            return TYPE_USER;
        } else if (item instanceof Music) {
            return TYPE_MUSIC;
        } else if (item instanceof TagItem) {
            return TYPE_TAG;
        } else if (item instanceof NameHolder) {
            return TYPE_TAIL;
        } else if (item instanceof RawHolder) {
            // RawHolder(null) separators placed between users, musics or tags use the general
            // divider layout.
            return TYPE_DIVIDER;
        } else if (item instanceof Pair) {
            // Pairs come from addFeeds. The second element is null when the last video has no
            // partner.
            return TYPE_VIDEO;
        } else if (item instanceof StringHolder) {
            return TYPE_EMPTY;
        } else if (item instanceof ObjectWrapper) {
            return TYPE_TREND_TITLE;
        } else if (item instanceof HotWordResponse) {
            return TYPE_HOT_WORDS;
        } else if (item instanceof FeedTagGroup) {
            // Music tag groups and other tag groups share the recommend layout but bind through
            // different presenters.
            return ((FeedTagGroup) item).isMusicTag() ? TYPE_MUSIC_RECOMMEND :
                    TYPE_TAG_RECOMMEND;
        } else if (item instanceof IntegerHolder) {
            return TYPE_DIVIDER2;
        }

        return 0;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH_ITEM_TITLE) {
            return ViewUtils.inflate(parent, R.layout.list_item_search_result_item_general_title);
        } else if (viewType == TYPE_USER) {
            return ViewUtils.inflate(parent, R.layout.list_item_search_result_item_user);
        } else if (viewType == TYPE_MUSIC) {
            return ViewUtils.inflate(parent, R.layout.list_item_search_result_item_music);
        } else if (viewType == TYPE_TAG) {
            return ViewUtils.inflate(parent, R.layout.list_item_search_result_item_tag);
        } else if (viewType == TYPE_TAIL) {
            return ViewUtils.inflate(parent, R.layout
                    .list_item_search_result_item_general_tail);
        } else if (viewType == TYPE_DIVIDER) {
            return ViewUtils.inflate(parent, R.layout
                    .list_item_search_result_item_general_divider);
        } else if (viewType == TYPE_VIDEO) {
            View itemView = ViewUtils.inflate(parent, R.layout
                    .list_item_search_result_item_video);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The row height is the photo width scaled to a 3:4 portrait shape, plus the divider
            // height. For example, a 300 px photo width and an 8 px divider give 400 + 8 = 408 px.
            params.height = (int) (SearchUtil.getPhotoWidth() * 4.0f / 3.0f)
                    + ResourceUtils.getDimenPx(R.dimen.search_photo_divider_height);
            itemView.setLayoutParams(params);
            return itemView;
        } else if (viewType == TYPE_EMPTY) {
            return inflateView(parent, R.layout.list_item_search_result_item_empty);
        } else if (viewType == TYPE_TREND_TITLE) {
            return inflateView(parent, R.layout.list_item_search_history_item_title);
        } else if (viewType == TYPE_HOT_WORDS) {
            return inflateView(parent, R.layout.list_item_search_history_item_content);
        } else if (viewType == TYPE_TAG_RECOMMEND || viewType == TYPE_MUSIC_RECOMMEND) {
            return inflateView(parent, R.layout.list_item_recommend_tag);
        } else if (viewType == TYPE_DIVIDER2) {
            return ViewUtils.inflate(parent, R.layout.divider_search_result_start);
        }
        // The fallback view means the RecyclerView always receives a non-null view, even for an
        // unknown type.
        return new View(parent.getContext());
    }
}

/*
 * Converts each kind of search result (users, music, tags, feeds and feed-tag groups) into
 * ListItemInfo records numbered from position 1 and posts them as one list record through
 * SearchLogger.sendResultList. The per-kind report methods collect items in an ArrayList, copy it
 * in order into an array and send it under a fixed page name. reportItems instead fills the array
 * directly, delegating to buildTagLog, buildMusicLog and toFeedEntries, and takes its page and
 * source from the caller. No state is kept between calls, and the list-based methods mark every
 * item with the source "focus_search_box_recommend".
 */
package f.j.d.fa.search2;

import android.util.Pair;

import app.common.MentionTextParser;
import app.feed.model.FeedTagGroup;
import app.feed.model.TagInfo;
import app.feed.response.TagListResponse;
import app.music.MusicSourceType;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.ListItemInfo;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;

import f.j.d.fa.search3.SearchUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns search result lists into ListItemInfo arrays and hands them to SearchLogger, one page
 * name per result kind.
 */
public final class SearchReporter {

    /**
     * Handles a mixed list of users, music, tags and feed pairs, giving each logged item its own
     * consecutive position; for example [user, pair(a, b), music] gets positions 1, 2, 3 and 4.
     */
    public static void reportAll(final List<Object> list, final String query, final int tab) {
        List<ListItemInfo> list2 = new ArrayList<ListItemInfo>();
        // Positions start at 1 and advance only for items that are actually logged.
        int position = 1;
        ListItemInfo resultItem;
        Feed feed;
        for (final Object object : list) {
            ClickPhotoInfo[] photos2;
            // Type codes follow the same scheme as the single-kind methods: 1 for users, 2 for
            // music, 3 for tags and 7 for feeds.
            if (object instanceof QUser) {
                resultItem = new ListItemInfo();
                final QUser user = (QUser) object;
                resultItem.id = user.getUserId();
                resultItem.position = position;
                resultItem.type = 1;
                resultItem.query = query;
                resultItem.tabType = SearchUtil.normalizeState(tab);
                resultItem.name = user.getUserName();
                resultItem.source = "focus_search_box_recommend";
                list2.add(resultItem);
            } else if (object instanceof Music) {
                resultItem = new ListItemInfo();
                final Music music = (Music) object;
                resultItem.id = music.mId;
                resultItem.position = position;
                resultItem.type = 2;
                resultItem.query = query;
                resultItem.tabType = SearchUtil.normalizeState(tab);
                resultItem.name = music.mName;
                resultItem.musicType = MusicSourceType.typeName(music.mType);
                resultItem.source = "focus_search_box_recommend";
                list2.add(resultItem);
            } else if (object instanceof TagItem) {
                resultItem = new ListItemInfo();
                final TagItem tagItem = (TagItem) object;
                // String concatenation turns the numeric tag id into its decimal text.
                resultItem.id = "" + tagItem.mTagId;
                resultItem.position = position;
                resultItem.type = 3;
                resultItem.query = query;
                resultItem.tabType = SearchUtil.normalizeState(tab);
                resultItem.name = tagItem.mTag;
                resultItem.count = tagItem.mCount;
                resultItem.source = "focus_search_box_recommend";
                list2.add(resultItem);
            } else {
                // Objects of any other class are skipped by continue, which also bypasses the
                // position increment at the bottom.
                if (!(object instanceof Pair)) {
                    continue;
                }
                // A pair holds up to two feeds shown side by side; each gets its own position.
                final Pair pair = (Pair) object;
                // Each present half of the pair is cast to Feed; a null half is simply left out.
                if (pair.first != null) {
                    feed = (Feed) pair.first;
                    resultItem = new ListItemInfo();
                    resultItem.id = feed.mPhoto.mId;
                    resultItem.position = position;
                    resultItem.type = 7;
                    resultItem.query = query;
                    resultItem.tabType = SearchUtil.normalizeState(tab);
                    resultItem.name = MentionTextParser.stripMarkup(feed.mPhoto.mTitle);
                    resultItem.source = "focus_search_box_recommend";
                    photos2 = new ClickPhotoInfo[1];
                    photos2[0] = new ClickPhotoInfo();
                    photos2[0].userId = StringUtils2.emptyIfNull(feed.mUser.mId);
                    photos2[0].photoId = StringUtils2.emptyIfNull(feed.mPhoto.mId);
                    resultItem.photos = photos2;
                    list2.add(resultItem);
                    // This increment covers the first feed; the second feed, if present, is
                    // counted by the increment at the end of the loop.
                    ++position;
                }
                // With no second feed, continue skips the shared increment, so a pair that holds
                // only a first feed uses one position.
                if (pair.second == null) {
                    continue;
                }
                feed = (Feed) pair.second;
                resultItem = new ListItemInfo();
                resultItem.id = feed.mPhoto.mId;
                resultItem.position = position;
                resultItem.type = 7;
                resultItem.query = query;
                resultItem.tabType = SearchUtil.normalizeState(tab);
                resultItem.name = MentionTextParser.stripMarkup(feed.mPhoto.mTitle);
                resultItem.source = "focus_search_box_recommend";
                photos2 = new ClickPhotoInfo[1];
                photos2[0] = new ClickPhotoInfo();
                photos2[0].userId = StringUtils2.emptyIfNull(feed.mUser.mId);
                photos2[0].photoId = StringUtils2.emptyIfNull(feed.mPhoto.mId);
                resultItem.photos = photos2;
                list2.add(resultItem);
            }
            // Shared increment for users, music, tags and the second (or only) feed of a pair.
            ++position;
        }
        // The copy keeps list order, so array index i holds the item at position i + 1.
        final ListItemInfo[] items = new ListItemInfo[list2.size()];
        int i = 0;
        final Iterator<ListItemInfo> iterator2 = list2.iterator();
        while (iterator2.hasNext()) {
            items[i++] = iterator2.next();
        }
        // Sent under the page name "search_all", which sendResultList turns into
        // "tab_type=search_all".
        SearchLogger.sendResultList("search_all", query, tab, items);
    }

    /**
     * Every feed becomes a type 7 item; positions run from 1 in list order.
     */
    public static void reportVideos(final List<Feed> list, final String query, final int tab) {
        List<ListItemInfo> list2 = new ArrayList<ListItemInfo>();
        int position = 1;
        for (final Feed feed : list) {
            final ListItemInfo resultItem = new ListItemInfo();
            resultItem.id = feed.mPhoto.mId;
            resultItem.position = position;
            resultItem.type = 7;
            resultItem.query = query;
            resultItem.tabType = SearchUtil.normalizeState(tab);
            resultItem.name = MentionTextParser.stripMarkup(feed.mPhoto.mTitle);
            resultItem.source = "focus_search_box_recommend";
            final ClickPhotoInfo[] photos = {new ClickPhotoInfo()};
            // userId is left unset when the feed has no user.
            if (feed.mUser != null) {
                photos[0].userId = feed.mUser.mId;
            }
            if (feed.mPhoto != null) {
                photos[0].photoId = feed.mPhoto.mId;
            }
            resultItem.photos = photos;
            list2.add(resultItem);
            ++position;
        }
        final ListItemInfo[] items = new ListItemInfo[list2.size()];
        int i = 0;
        final Iterator<ListItemInfo> iterator2 = list2.iterator();
        while (iterator2.hasNext()) {
            items[i++] = iterator2.next();
        }
        SearchLogger.sendResultList("search_video", query, tab, items);
    }

    /**
     * Tags log as type 3, with the tag's own count and its numeric id as text.
     */
    public static void reportTags(final List<TagItem> list, final String query, final int tab) {
        List<ListItemInfo> list2 = new ArrayList<ListItemInfo>();
        int position = 1;
        for (final TagItem tagItem : list) {
            final ListItemInfo resultItem = new ListItemInfo();
            resultItem.id = "" + tagItem.mTagId;
            resultItem.position = position;
            resultItem.type = 3;
            resultItem.query = query;
            resultItem.tabType = SearchUtil.normalizeState(tab);
            resultItem.name = tagItem.mTag;
            resultItem.count = tagItem.mCount;
            resultItem.source = "focus_search_box_recommend";
            list2.add(resultItem);
            ++position;
        }
        final ListItemInfo[] items = new ListItemInfo[list2.size()];
        int i = 0;
        final Iterator<ListItemInfo> iterator2 = list2.iterator();
        while (iterator2.hasNext()) {
            items[i++] = iterator2.next();
        }
        SearchLogger.sendResultList("search_hashtag", query, tab, items);
    }

    /**
     * Users log as type 1 with their id and name, under page "search_user".
     */
    public static void reportUsers(final List<QUser> list, final String query, final int tab) {
        List<ListItemInfo> list2 = new ArrayList<ListItemInfo>();
        int position = 1;
        for (final QUser user : list) {
            final ListItemInfo resultItem = new ListItemInfo();
            resultItem.id = user.getUserId();
            resultItem.position = position;
            resultItem.type = 1;
            resultItem.query = query;
            resultItem.tabType = SearchUtil.normalizeState(tab);
            resultItem.name = user.getUserName();
            resultItem.source = "focus_search_box_recommend";
            list2.add(resultItem);
            ++position;
        }
        final ListItemInfo[] items = new ListItemInfo[list2.size()];
        int i = 0;
        final Iterator<ListItemInfo> iterator2 = list2.iterator();
        while (iterator2.hasNext()) {
            items[i++] = iterator2.next();
        }
        SearchLogger.sendResultList("search_user", query, tab, items);
    }

    /**
     * Music logs as type 2, and the source type is turned into a name by MusicSourceType.typeName.
     */
    public static void reportMusic(final List<Music> list, final String query, final int tab) {
        List<ListItemInfo> list2 = new ArrayList<ListItemInfo>();
        int position = 1;
        for (final Music music : list) {
            final ListItemInfo resultItem = new ListItemInfo();
            resultItem.id = music.mId;
            resultItem.position = position;
            resultItem.type = 2;
            resultItem.query = query;
            resultItem.tabType = SearchUtil.normalizeState(tab);
            resultItem.name = music.mName;
            resultItem.musicType = MusicSourceType.typeName(music.mType);
            resultItem.source = "focus_search_box_recommend";
            list2.add(resultItem);
            ++position;
        }
        final ListItemInfo[] items = new ListItemInfo[list2.size()];
        int i = 0;
        final Iterator<ListItemInfo> iterator2 = list2.iterator();
        while (iterator2.hasNext()) {
            items[i++] = iterator2.next();
        }
        SearchLogger.sendResultList("search_music", query, tab, items);
    }

    /**
     * Unlike the list methods, the page and source come from the caller and the array is filled in
     * place, with position n + 1 for index n.
     */
    public static void reportItems(final String page, final TagListResponse response, final String query, final int tabType, final String source, final boolean normalized) {
        // A null response or an empty item list sends nothing at all.
        if (response == null || CollectionUtils.isEmpty(response.getItems())) {
            return;
        }
        final List<FeedTagGroup> items = response.getItems();
        // The array is sized to the group count, so each group fills exactly one slot.
        final ListItemInfo[] items2 = new ListItemInfo[items.size()];
        int n = 0;
        for (final FeedTagGroup feedTagGroup : items) {
            ListItemInfo tagLog;
            if (feedTagGroup.isMusicTag()) {
                // When normalized is true the caller's tabType is used as given; otherwise it is normalized
                // first. Music groups log as music, all other groups as tags.
                tagLog = buildMusicLog(feedTagGroup.mTagInfo.mMusic, query, n + 1, feedTagGroup.mPhotoCount, source, normalized ? tabType : SearchUtil.normalizeState(tabType));
            }
            else {
                tagLog = buildTagLog(feedTagGroup.mTagInfo, query, n + 1, feedTagGroup.mPhotoCount, source, normalized ? tabType : SearchUtil.normalizeState(tabType));
            }
            // Groups with no feeds get a null photos array, because toFeedEntries returns null for
            // an empty list.
            tagLog.photos = toFeedEntries(feedTagGroup.mFeeds);
            items2[n++] = tagLog;
        }
        // The list name is empty and the count is 0; only the page and the items carry data.
        SearchLogger.sendResultList(page, "", 0, items2);
    }

    /**
     * The tag id is converted with String.valueOf, and a null source is stored as passed through
     * StringUtils2.emptyIfNull.
     */
    public static ListItemInfo buildTagLog(final TagInfo tagInfo, final String query, final int position, final int count, final String source, final int tabType) {
        // A missing tag gives a blank item rather than null, so reportItems still fills the slot
        // and attaches the photos to it.
        if (tagInfo == null) {
            return new ListItemInfo();
        }
        final ListItemInfo searchResultItem = new ListItemInfo();
        searchResultItem.id = String.valueOf(tagInfo.mTagId);
        searchResultItem.position = position;
        searchResultItem.type = 3;
        searchResultItem.query = query;
        searchResultItem.tabType = tabType;
        searchResultItem.name = tagInfo.mName;
        searchResultItem.count = count;
        searchResultItem.source = StringUtils2.emptyIfNull(source);
        return searchResultItem;
    }

    /**
     * Mirrors buildTagLog but for music, adding the music type name and using type 2.
     */
    public static ListItemInfo buildMusicLog(final Music music, final String query, final int position, final int count, final String source, final int tabType) {
        // A missing music object gives a blank item, which keeps the caller's array free of nulls.
        if (music == null) {
            return new ListItemInfo();
        }
        final ListItemInfo searchResultItem = new ListItemInfo();
        searchResultItem.id = music.mId;
        searchResultItem.position = position;
        searchResultItem.type = 2;
        searchResultItem.query = query;
        searchResultItem.tabType = tabType;
        searchResultItem.name = music.mName;
        searchResultItem.musicType = MusicSourceType.typeName(music.mType);
        searchResultItem.count = count;
        searchResultItem.source = StringUtils2.emptyIfNull(source);
        return searchResultItem;
    }

    /**
     * Each feed becomes one photo and user id pair, in list order.
     */
    public static ClickPhotoInfo[] toFeedEntries(final List<Feed> list) {
        // Returns null rather than an empty array when there are no feeds.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        final ClickPhotoInfo[] array = new ClickPhotoInfo[list.size()];
        int n = 0;
        for (final Feed feed : list) {
            final ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
            // Ids are copied as they stand, without the null-to-empty step used elsewhere.
            clickPhotoInfo.photoId = feed.mPhoto.mId;
            clickPhotoInfo.userId = feed.mUser.mId;
            array[n++] = clickPhotoInfo;
        }
        return array;
    }
}

package app.music.player.api;

import app.feed.response.EmptyResult;
import app.feed.response.MusicListResponse;
import app.feed.response.MusicMetaResponse;
import app.feed.response.MusicPageResponse;
import app.network2.response.ApiResponse;

import h.a.o_2;

import p.c.b_2;
import p.c.d_2;
import p.c.m_2;

/**
 * Each method targets the path in its string and sends the named fields.
 */
public interface MusicApiService {

    /**
     * The cursor and count page through the favorite list; scene is passed on as given.
     */
    @d_2
    @m_2("go/music/favorite/list")
    o_2<ApiResponse<MusicListResponse>> fetchFavoriteList(
            @b_2("scene") int scene,
            @b_2("pcursor") String cursor,
            @b_2("count") int count
    );

    @d_2
    @m_2("go/music/channel/list")
    o_2<ApiResponse<MusicPageResponse>> fetchChannelList(
            @b_2("channel") long channelId,
            @b_2("scene") int scene,
            @b_2("pcursor") String cursor,
            @b_2("count") int count
    );

    @d_2
    @m_2("go/music/meta")
    o_2<ApiResponse<MusicMetaResponse>> fetchMeta(@b_2("scene") int scene);

    /**
     * Add and cancel take the same id and type pair, so a cancel must reuse the values the add
     * sent.
     */
    @d_2
    @m_2("go/music/favorite/add")
    o_2<ApiResponse<EmptyResult>> addFavorite(
            @b_2("music_id") String musicId, @b_2("music_type") int musicType
    );

    @d_2
    @m_2("go/music/favorite/cancel")
    o_2<ApiResponse<EmptyResult>> cancelFavorite(
            @b_2("music_id") String musicId, @b_2("music_type") int musicType
    );
}

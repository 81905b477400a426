package app.follow.api;

import app.feed.response.ContactsUserResponse;
import app.feed.response.EmptyResult;
import app.feed.response.ListResponse;
import app.network2.response.ApiResponse;

import h.a.o_2;

import p.c.b_2;
import p.c.d_2;
import p.c.m_2;

public interface FollowApi {

    @d_2
    @m_2("go/relation/follow")
    o_2<ApiResponse<EmptyResult>> fetchFollowing(@b_2("touid") String targetUid, @b_2("ussid") String ussid, @b_2("ftype") int followType, @b_2("act_ref") String actRef, @b_2("page_ref") String pageRef, @b_2("referer") String referer);

    /**
     * page and insertTime are boxed and can be null, while followType must always be given.
     */
    @d_2
    @m_2("go/relation/fol")
    o_2<ApiResponse<ContactsUserResponse>> fetchFollowers(@b_2("touid") String targetUid, @b_2("ftype") int followType, @b_2("page") Integer page, @b_2("pcursor") String pcursor, @b_2("latest_insert_time") Long insertTime);

    /**
     * limit is a primitive int and cannot be null, unlike the pcursor string.
     */
    @d_2
    @m_2("go/tag/favorite/list")
    o_2<ApiResponse<ListResponse>> fetchFavoriteTags(@b_2("pcursor") String pcursor, @b_2("limit") int limit);
}

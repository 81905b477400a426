package app.talrolia.api;

import app.media.list.MediaListResponse;
import app.network2.response.ApiResponse;

import h.a.o_2;

import p.c.b_2;
import p.c.d_2;
import p.c.m_2;

public interface MediaApi {
    /**
     * Requests one gallery page; pCursor and count go out under the names pcursor and count.
     */
    @d_2
    @m_2("go/config/poster/gallery")
    o_2<ApiResponse<MediaListResponse>> fetchGalleryPage(@b_2("pcursor") String pCursor, @b_2("count") int count);

}

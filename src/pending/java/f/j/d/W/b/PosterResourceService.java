package f.j.d.W.b;

import h.a.o_2;

import app.bridge.W.h.PosterDraftList;
import app.network2.response.ApiResponse;
import p.c.m_2;

public interface PosterResourceService {

    /**
     * Takes no parameters; the service built in PosterResourceApi resolves this relative path.
     */
    @m_2("go/config/poster/resource")
    o_2<ApiResponse<PosterDraftList>> fetchPosterResources();

}

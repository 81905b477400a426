package app.guide.api;

import app.move.model.MoveGuideResponse;
import app.network2.response.ApiResponse;

import h.a.o_2;

import p.c.m_2;

/**
 * Declares the guide config request under the path go/config/guide.
 */
public interface GuideConfigApi {
    @m_2("go/config/guide")
    o_2<ApiResponse<MoveGuideResponse>> fetchGuideConfig();
}

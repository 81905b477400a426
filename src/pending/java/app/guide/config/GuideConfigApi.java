package app.guide.config;

import app.guide.model.GuideConfigResponse;
import app.network2.response.ApiResponse;

import h.a.o_2;

import p.c.m_2;

/**
 * Remote endpoint returning the active guide list in the common response envelope.
 */
public interface GuideConfigApi {
  @m_2("go/config/activeGuide")
  o_2<ApiResponse<GuideConfigResponse>> getConfig();
}

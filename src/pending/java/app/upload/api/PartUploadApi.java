package app.upload.api;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;

import h.a.o_2;

import java.util.Map;

import m.E;
import m.M;

import p.c.d_2;
import p.c.j_2;
import p.c.m_2;
import p.c.p_2;

/**
 * Built by getPartApi, so these calls run on the part pool, whose size comes from AppConfigStore.
 */
public interface PartUploadApi {

  @m_2("o/upload/part/publish")
  @d_2
  o_2<ApiResponse<UploadResponse>> publishPart(
      @p.c.c_2 Map<String, String> parameters,
      @p.c.b_2("tranId") String tranId);

  @m_2("o/upload/part/upload")
  @j_2
  o_2<ApiResponse<EmptyResult>> uploadPart(
      @p_2 Map<String, M> parameters,
      @p.c.o_2 E.b_2 file);
}

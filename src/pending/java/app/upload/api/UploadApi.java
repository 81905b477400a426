package app.upload.api;

import com.dalrario.kwik.publish.upload.model.CoverUploadResponse;
import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;
import app.upload.response.ServerListResponse;
import app.upload.response.TokenResponse;

import h.a.o_2;

import java.util.Map;

import m.E;
import m.M;

import p.c.d_2;
import p.c.j_2;
import p.c.m_2;
import p.c.p_2;

/**
 * Built by getUploadApi on the shared SchedulerPools.UPLOAD_SCHEDULER.
 */
public interface UploadApi {
  @m_2("go/pipeline/start")
  o_2<ApiResponse<ServerListResponse>> startPipeline();

  @d_2
  @m_2("go/upload/pic/token")
  o_2<ApiResponse<TokenResponse>> getPicToken(@p.c.b_2("count") int count);

  @m_2("go/upload/cover")
  @j_2
  o_2<ApiResponse<CoverUploadResponse>> uploadCover(@p.c.o_2 E.b_2 file);

  @m_2("go/upload/file")
  @j_2
  o_2<ApiResponse<EmptyResult>> uploadFile(@p.c.o_2("uploadToken") String token,
      @p.c.o_2 E.b_2 file);

  @m_2("go/upload/video")
  @j_2
  o_2<ApiResponse<UploadResponse>> uploadVideo(
      @p_2 Map<String, M> parameters,
      @p.c.o_2 E.b_2 file,
      @p.c.o_2("tranId") String tranId);

  @m_2("go/upload/pic")
  @j_2
  o_2<ApiResponse<UploadResponse>> uploadPic(
      @p_2 Map<String, M> parameters,
      @p.c.o_2 E.b_2 file);

  /**
   * checkUploadStatus and statusUpload share one path. checkUploadStatus also sends a cover file
   * part.
   */
  @m_2("go/status/upload")
  @j_2
  o_2<ApiResponse<UploadResponse>> checkUploadStatus(
      @p_2 Map<String, M> parameters,
      @p.c.o_2 E.b_2 file,
      @p.c.o_2 E.b_2 cover);

  @m_2("go/status/upload")
  @j_2
  o_2<ApiResponse<UploadResponse>> statusUpload(
      @p_2 Map<String, M> parameters,
      @p.c.o_2 E.b_2 file);

  /**
   * storageInfo and tranId are sent as separate fields alongside the parameter map.
   */
  @m_2("go/pipeline/publish")
  @d_2
  o_2<ApiResponse<UploadResponse>> publishPipeline(
      @p.c.c_2 Map<String, String> parameters,
      @p.c.b_2("storageInfo") String storageInfo,
      @p.c.b_2("tranId") String tranId);

  /**
   * Shares the "o/upload/part" path prefix with PartUploadApi but runs on this interface's
   * scheduler, not the part pool.
   */
  @m_2("o/upload/part/key")
  @d_2
  o_2<ApiResponse<SegmentUploadResponse>> requestSegmentKey(
      @p.c.b_2("fileSize") long fileSize,
      @p.c.b_2("crc32") long crc32);
}

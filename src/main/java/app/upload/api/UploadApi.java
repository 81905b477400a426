/*
 * Declares the Retrofit POST endpoints for the main upload flow, and each returns an RxJava
 * Observable of ApiResponse that wraps the parsed body. The calls under go/ start and publish the
 * pipeline, fetch picture tokens, upload a cover, file, video or picture, and check upload status.
 * One call under o/upload/part/ requests a segment key. Nothing in this interface orders the
 * calls, so callers decide the sequence.
 */
package app.upload.api;

import com.dalrario.kwik.publish.upload.model.CoverUploadResponse;
import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;
import app.upload.response.ServerListResponse;
import app.upload.response.TokenResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UploadApi {
  @POST("go/pipeline/start")
  Observable<ApiResponse<ServerListResponse>> startPipeline();

  @FormUrlEncoded
  @POST("go/upload/pic/token")
  Observable<ApiResponse<TokenResponse>> getPicToken(@retrofit2.http.Field("count") int count);

  @POST("go/upload/cover")
  @Multipart
  Observable<ApiResponse<CoverUploadResponse>> uploadCover(@retrofit2.http.Part MultipartBody.Part file);

  /**
   * The token String goes out as a multipart text part named uploadToken, next to the file part.
   */
  @POST("go/upload/file")
  @Multipart
  Observable<ApiResponse<EmptyResult>> uploadFile(@retrofit2.http.Part("uploadToken") String token,
      @retrofit2.http.Part MultipartBody.Part file);

  @POST("go/upload/video")
  @Multipart
  Observable<ApiResponse<UploadResponse>> uploadVideo(
      @PartMap Map<String, RequestBody> parameters,
      @retrofit2.http.Part MultipartBody.Part file,
      @retrofit2.http.Part("tranId") String tranId);

  @POST("go/upload/pic")
  @Multipart
  Observable<ApiResponse<UploadResponse>> uploadPic(
      @PartMap Map<String, RequestBody> parameters,
      @retrofit2.http.Part MultipartBody.Part file);

  /**
   * Uses the same go/status/upload path as statusUpload below, but adds a second file part for the
   * cover.
   */
  @POST("go/status/upload")
  @Multipart
  Observable<ApiResponse<UploadResponse>> checkUploadStatus(
      @PartMap Map<String, RequestBody> parameters,
      @retrofit2.http.Part MultipartBody.Part file,
      @retrofit2.http.Part MultipartBody.Part cover);

  @POST("go/status/upload")
  @Multipart
  Observable<ApiResponse<UploadResponse>> statusUpload(
      @PartMap Map<String, RequestBody> parameters,
      @retrofit2.http.Part MultipartBody.Part file);

  /**
   * storageInfo and tranId travel as named form fields alongside the map entries.
   */
  @POST("go/pipeline/publish")
  @FormUrlEncoded
  Observable<ApiResponse<UploadResponse>> publishPipeline(
      @retrofit2.http.FieldMap Map<String, String> parameters,
      @retrofit2.http.Field("storageInfo") String storageInfo,
      @retrofit2.http.Field("tranId") String tranId);

  /**
   * fileSize and crc32 are sent as plain form fields, and no file body is attached.
   */
  @POST("o/upload/part/key")
  @FormUrlEncoded
  Observable<ApiResponse<SegmentUploadResponse>> requestSegmentKey(
      @retrofit2.http.Field("fileSize") long fileSize,
      @retrofit2.http.Field("crc32") long crc32);
}

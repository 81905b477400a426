/*
 * Declares two Retrofit POST endpoints under o/upload/part/. uploadPart sends a multipart body
 * made of text parts and one file part, and publishPart sends form-encoded fields plus a tranId.
 */
package app.upload.api;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface PartUploadApi {

  /**
   * Form-encoded, so each map entry becomes a field, and tranId is sent as one more field.
   */
  @POST("o/upload/part/publish")
  @FormUrlEncoded
  Observable<ApiResponse<UploadResponse>> publishPart(
      @retrofit2.http.FieldMap Map<String, String> parameters,
      @retrofit2.http.Field("tranId") String tranId);

  @POST("o/upload/part/upload")
  @Multipart
  Observable<ApiResponse<EmptyResult>> uploadPart(
      @PartMap Map<String, RequestBody> parameters,
      @retrofit2.http.Part MultipartBody.Part file);
}

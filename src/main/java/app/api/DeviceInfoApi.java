/*
 * Declares one Retrofit call that posts device screen, SDK, memory, CPU, storage and frame-timing
 * figures as form fields and emits the server's encoder configuration wrapped in an ApiResponse.
 */
package app.api;

import app.feed.response.EncodeConfigBundle;

import io.reactivex.Observable;

import app.network2.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeviceInfoApi {

    /**
     * FormUrlEncoded is needed for the Field parameters, and each argument is sent under the exact
     * key in its annotation.
     */
    @FormUrlEncoded
    @POST("go/codec/android")
    Observable<ApiResponse<EncodeConfigBundle>>uploadDeviceInfo(@Field("screenWidthPixels")int screenWidthPixels,@Field("screenHeightPixels")int screenHeightPixels,@Field("sdkVersion")int sdkVersion,@Field("memoryTotalSize")long memoryTotalSize,@Field("memoryAvailableSize")long memoryAvailableSize,@Field("cpuCoreCount")int cpuCoreCount,@Field("cpuFrequency")int cpuFrequency,@Field("romTotalSize")long romTotalSize,@Field("romAvailableSize")long romAvailableSize,@Field("writeFrameTimeOf720p")long writeFrameTimeOf720p);
}

package app.text.service;

import io.reactivex.Observable;

import retrofit2.http.POST;

import app.network2.response.ApiResponse;
import sticker.font.model.FontEffectHolder;

/**
 * Declares one bodiless Retrofit POST to go/config/editStart, returned as an RxJava Observable of
 * ApiResponse<FontEffectHolder>.
 */
public interface EditConfigService {

    @POST("go/config/editStart")
    Observable<ApiResponse<FontEffectHolder>> fetchEditConfig();
}

package app.config;

import app.movie.template.data.EssayList;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import p.c.m_2;

public interface CopywritingApi {
    /**
     * Emits the essay list wrapped in an ApiResponse.
     */
    @m_2("go/config/mvCopywriting")
    Observable<ApiResponse<EssayList>> fetchCopywriting();
}

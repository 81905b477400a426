package app.filter.api;

import com.dalrario.kwik.filter.model.response.FilterResponse;

import app.network2.response.ApiResponse;

import h.a.Observable;

import p.c.m_2;

public interface FilterApi {
  /**
   * Returns the filter resource list wrapped in an ApiResponse.
   */
  @m_2("go/resource/filter")
  Observable<ApiResponse<FilterResponse>> getFilters();
}

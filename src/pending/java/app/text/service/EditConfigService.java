package app.text.service;

import h.a.o_2;

import p.c.m_2;

import app.network2.response.ApiResponse;
import sticker.font.model.FontEffectHolder;

public interface EditConfigService {

    /**
     * The request takes no parameters; the result comes wrapped in ApiResponse.
     */
    @m_2("go/config/editStart")
    o_2<ApiResponse<FontEffectHolder>> fetchEditConfig();
}

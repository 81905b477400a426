package com.dalrario.kwik.model;

import com.google.gson.annotations.SerializedName;

/**
 * What an {@link Action} does with its url.
 */
public enum ActionType {
  @SerializedName("report")
  REPORT,
  @SerializedName("web")
  WEB,
  @SerializedName("inner_redirect")
  INNER_REDIRECT,
  @SerializedName("js_callback")
  JS_CALLBACK
}

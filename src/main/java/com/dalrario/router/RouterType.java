/*
 * Maps each routing category to one router implementation, created once when the enum is
 * initialized, and looks a category up by that implementation's name field.
 */
package com.dalrario.router;

import app.core.router.impl.ApiRouter;
import app.core.router.impl.BaseRouter;
import app.core.router.impl.HttpsRouter;
import app.core.router.impl.LiveRouter;
import app.core.router.impl.PayCheckRouter;
import app.core.router.impl.PayRouter;
import app.core.router.impl.UlogRouter;
import app.core.router.impl.UploadRouter;

public enum RouterType {
  API(new ApiRouter()),
  UPLOAD(new UploadRouter()),
  ULOG(new UlogRouter()),
  HTTPS(new HttpsRouter()),
  PAY(new PayRouter()),
  PAY_CHECK(new PayCheckRouter()),
  LIVE(new LiveRouter());

  public final BaseRouter mImpl;

  RouterType(BaseRouter impl) {
    mImpl = impl;
  }

  /**
   * Scans every constant in declaration order and returns the first whose implementation name
   * equals the argument, or null when none matches, so callers must handle a miss.
   */
  public static RouterType nameOf(String name) {
    for (RouterType r : RouterType.values()) {
      if (r.getImpl().name.equals(name)) {
        return r;
      }
    }
    return null;
  }

  public BaseRouter getImpl() {
    return mImpl;
  }
}

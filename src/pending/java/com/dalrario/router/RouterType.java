package com.dalrario.router;

import app.core.router.impl.ApiRouter;
import app.core.router.impl.ErrorReportRunnable;
import app.core.router.impl.HttpsRouter;
import app.core.router.impl.LiveRouter;
import app.core.router.impl.PayCheckRouter;
import app.core.router.impl.PreviewRetryCanceller;
import app.core.router.impl.RetryRunnable;
import app.core.router.impl.RetryStartRunnable;

public enum RouterType {
  API(new ApiRouter()),
  UPLOAD(new RetryRunnable()),
  ULOG(new ErrorReportRunnable()),
  HTTPS(new HttpsRouter()),
  PAY(new PreviewRetryCanceller()),
  PAY_CHECK(new PayCheckRouter()),
  LIVE(new LiveRouter());

  public final RetryStartRunnable mImpl;

  RouterType(RetryStartRunnable impl) {
    mImpl = impl;
  }

  public static RouterType nameOf(String name) {
    for (RouterType r : RouterType.values()) {
      if (r.getImpl().name.equals(name)) {
        return r;
      }
    }
    return null;
  }

  public RetryStartRunnable getImpl() {
    return mImpl;
  }
}

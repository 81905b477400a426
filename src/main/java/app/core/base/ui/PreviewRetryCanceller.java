package app.core.base.ui;

/**
 * A page that can call off a pending retry of its preview.
 */
public interface PreviewRetryCanceller {

  void cancelPreviewRetry();
}

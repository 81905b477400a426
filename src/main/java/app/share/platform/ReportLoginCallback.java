/*
 * Resumes a user report after login: when login returns OK, it calls reportUser on the owning
 * platform with the user ID captured when login started.
 */
package app.share.platform;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class ReportLoginCallback extends ActivityResultDispatcher {
  public final ReportUserPlatform owner;
  public final String reportUserId;

  public ReportLoginCallback(ReportUserPlatform owner, String reportUserId) {
    this.owner = owner;
    this.reportUserId = reportUserId;
  }

  @Override
  public void onResultOk(Intent data) {
    owner.reportUser(reportUserId);
  }
}

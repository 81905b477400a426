/*
 * When run, marks the owner's comment as sent, but only if the owner still says the comment prompt
 * should show.
 */
package app.detail.presenter;

public class UpdateRunnable implements Runnable {
  public final CommentInputPresenter owner;

  public UpdateRunnable(CommentInputPresenter owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (!owner.shouldShowCommentPrompt()) return;
    owner.markCommentSent();
  }
}

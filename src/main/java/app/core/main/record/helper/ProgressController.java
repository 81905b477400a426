/*
 * Animates a RecordProgressView and serialises requests: while a seek or reset animator runs,
 * progress, push and delete requests are queued as PendingAction entries, otherwise they run at
 * once. Each animator's end listener calls processQueue, which takes the next entry, so queued
 * work runs in order as animations finish. Progress animations last 100 ms, while reset animations
 * scale with the distance moved.
 */
package app.core.main.record.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.dalrario.kwik.record.widget.RecordProgressView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public final class ProgressController {
  public final RecordProgressView progressView;
  /**
   * LinkedBlockingDeque is a thread-safe FIFO, so entries are taken in the order they were added.
   */
  public final Queue<PendingAction> pendingActions = new LinkedBlockingDeque<>();

  public Animator seekAnimator;
  public Animator resetAnimator;

  private static final class PendingAction {
    public int position;
    public String action;

    public PendingAction(int position) {
      this.position = position;
      this.action = "progress";
    }

    public PendingAction(String action) {
      this.action = action;
    }
  }

  public ProgressController(RecordProgressView progressView) {
    this.progressView = progressView;
  }

  public final boolean isAnimating() {
    return (seekAnimator != null && seekAnimator.isRunning()) ||
        (resetAnimator != null && resetAnimator.isRunning());
  }

  public final void cancelSeekAnimator() {
    if (seekAnimator != null && seekAnimator.isRunning()) {
      seekAnimator.cancel();
    }
  }

  public final void cancelResetAnimator() {
    if (resetAnimator != null && resetAnimator.isRunning()) {
      resetAnimator.cancel();
    }
  }

  public void processQueue() {
    PendingAction pending = pendingActions.poll();
    if (pending == null) return;
    if (TextUtils.equals(pending.action, "delete")) {
      animateReset();
      return;
    }
    if (TextUtils.equals(pending.action, "push")) {
      progressView.pushSegment();
      return;
    }
    // Consecutive progress updates collapse into the latest one.
    while (true) {
      // For a queue of progress 30, progress 50, delete, this loop keeps 50 and stops at delete,
      // which stays queued for the next call.
      PendingAction next = pendingActions.peek();
      if (next == null) break;
      if (TextUtils.equals(next.action, "progress")) {
        pending = pendingActions.poll();
      } else {
        break;
      }
    }
    // Starts from the view's current progress, so skipped intermediate targets are never shown.
    animateProgress(progressView.getProgress(), pending.position);
  }

  public void setProgressFraction(float fraction) {
    int max = progressView.getMax();
    // Example: fraction 0.25 with max 1000 queues or animates to 250; the cast truncates toward
    // zero.
    int position = (int) (fraction * max);
    if (isAnimating()) {
      pendingActions.add(new PendingAction(position));
    } else {
      animateProgress(progressView.getProgress(), position);
    }
  }

  public void requestDelete() {
    if (isAnimating()) {
      pendingActions.add(new PendingAction("delete"));
    } else {
      animateReset();
    }
  }

  public void requestPush() {
    if (isAnimating()) {
      pendingActions.add(new PendingAction("push"));
    } else {
      progressView.pushSegment();
    }
  }

  public void cancelAnimations() {
    cancelSeekAnimator();
    cancelResetAnimator();
  }

  public void animateProgress(int start, int end) {
    // No animator starts when already at the target, so no end callback drains the queue in that
    // case.
    if (start == end) return;
    ObjectAnimator animator = ObjectAnimator.ofInt(progressView, RecordProgressView.PROGRESS, start, end);
    animator.setDuration(100L);
    animator.setInterpolator(new LinearInterpolator());
    animator.addListener(new ProgressAdvanceListener(this));
    animator.start();
    seekAnimator = animator;
  }

  public void animateReset() {
    int start = progressView.getRecordedProgress();
    int end = progressView.getPreviousSegmentProgress();
    // With nothing recorded, no animator starts.
    if (start == 0) return;
    // Duration is the moved share of max times 600 ms, clamped to 100 to 300 ms: moving 400 of
    // 1000 gives 240 ms, and 50 of 1000 gives 30, raised to 100 ms.
    long duration = Math.min(300L, Math.max(100, (long) ((float) Math.abs(start - end) / progressView.getMax() * 600.0f)));
    ObjectAnimator animator = ObjectAnimator.ofInt(progressView, RecordProgressView.PROGRESS, start, end);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(duration);
    animator.addListener(new ProgressResumeListener(this));
    animator.start();
    resetAnimator = animator;
  }
}

/*
 * Keeps at most one PriorityExportTask running and holds the rest in a queue ordered by priority.
 * submitTask either starts a task, queues it, or suspends a lower-priority running task in favour
 * of the new one. runTask wraps each task's listener in ListenerForwarder, so a task that
 * finishes, fails or is cancelled starts the next queued task. While PAUSE_COUNT is above zero,
 * tasks with priority below 1 are held back, and pauseScheduling suspends a running task of that
 * kind. All of this shared static state is guarded by LOCK.
 */
package f.j.d.export;

import com.kwai.video.editorsdk2.EncodedSegmentInfo;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportEventListenerV2;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.ExportedPipelineTempFilesState;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class PriorityExportScheduler {

    /**
     * submitTask, runTask, pauseScheduling, resumeScheduling and startNextTask synchronize on
     * this; the two enqueue methods do not, so their callers must already hold it.
     */
    public static final Object LOCK = new Object();
    /**
     * Both enqueue methods keep this in non-increasing priority order, so the head is the highest
     * waiting task and checking only the head for blocking is enough.
     */
    public static final List<PriorityExportTask> TASK_QUEUE = new ArrayList<>();
    /**
     * The task last started or resumed; null when idle, or when every queued task is blocked by a
     * pause.
     */
    public static PriorityExportTask RUNNING_TASK;
    /**
     * Pauses nest: each pause adds one and each resume subtracts one, and tasks are blocked only
     * while the count is above zero.
     */
    public static int PAUSE_COUNT;

    /**
     * Passes every callback through to the task's own listener, and also advances the queue when
     * the task reaches an end state.
     */
    private static final class ListenerForwarder implements ExportEventListenerV2 {

        public final ExportEventListener delegate;

        public ListenerForwarder(ExportEventListener delegate) {
            super();
            this.delegate = delegate;
        }

        /**
         * Clears the running slot first. If the queue head is blocked by a pause, nothing runs
         * until resumeScheduling.
         */
        public final void startNextTask() {
            synchronized (LOCK) {
                RUNNING_TASK = null;
                if (!CollectionUtils.isEmpty(TASK_QUEUE)) {
                    PriorityExportTask taskToSchedule = TASK_QUEUE.get(0);
                    if (PriorityExportScheduler.isBlocked(taskToSchedule)) {
                        return;
                    }
                    TASK_QUEUE.remove(taskToSchedule);
                    PriorityExportScheduler.runTask(taskToSchedule);
                }
            }
        }

        @Override
        public void onCancelled(ExportTask task) {
            if (delegate != null) {
                delegate.onCancelled(task);
            }
            startNextTask();
        }

        @Override
        public void onError(ExportTask task) {
            if (delegate != null) {
                delegate.onError(task);
            }
            startNextTask();
        }

        @Override
        public void onFinished(ExportTask task, EditorSdk2.RenderRange[] invalidRanges) {
            if (delegate != null) {
                delegate.onFinished(task, invalidRanges);
            }
            startNextTask();
        }

        @Override
        public void onProgress(ExportTask task, double progress) {
            if (delegate != null) {
                delegate.onProgress(task, progress);
            }
        }

        @Override
        public void onSegmentEncoded(ExportTask task, EncodedSegmentInfo segmentInfo) {
            // Segment events reach only delegates that implement the V2 interface; plain listeners
            // never see them.
            if (delegate != null && delegate instanceof ExportEventListenerV2) {
                ((ExportEventListenerV2) delegate).onSegmentEncoded(task, segmentInfo);
            }
        }

        @Override
        public void onPipelineTemporaryFileParsed(ExportTask exportTask, ExportedPipelineTempFilesState info) {
            // Not forwarded to the delegate; only the interface default runs.
            ExportEventListenerV2.super.onPipelineTemporaryFileParsed(exportTask, info);
        }
    }

    public static void resumeScheduling() {
        synchronized (LOCK) {
            PAUSE_COUNT--;

            // A task already running is left alone, and the queue moves on when that task ends.
            if (RUNNING_TASK != null) {
                return;
            }

            if (!CollectionUtils.isEmpty(TASK_QUEUE)) {
                PriorityExportTask taskToRun = TASK_QUEUE.get(0);
                // If other pauses are still active, a low-priority head stays queued.
                if (isBlocked(taskToRun)) {
                    return;
                }
                TASK_QUEUE.remove(taskToRun);
                runTask(taskToRun);
            }
        }
    }

    public static void pauseScheduling() {
        synchronized (LOCK) {
            PAUSE_COUNT++;

            // A running task of priority 1 or more keeps going through the pause. A blocked one is
            // suspended and requeued ahead of tasks with equal priority.
            if (isBlocked(RUNNING_TASK)) {
                RUNNING_TASK.suspend();
                enqueueTask(RUNNING_TASK);
                RUNNING_TASK = null;
            }
        }
    }

    /**
     * Inserts before the first entry of equal or lower priority. For queue priorities [5,3,3,1], a
     * new 3 lands at index 1. A preempted task goes in this way, so it comes back before
     * equal-priority tasks that were already waiting.
     */
    public static void enqueueTask(PriorityExportTask task) {
        for (int i = 0; i < TASK_QUEUE.size(); i++) {
            if (task.getPriority() >= TASK_QUEUE.get(i).getPriority()) {
                TASK_QUEUE.add(i, task);
                return;
            }
        }
        TASK_QUEUE.add(TASK_QUEUE.size(), task);
    }

    /**
     * Inserts only before a strictly lower priority. For [5,3,3,1], a new 3 lands at index 3,
     * which keeps equal priorities in submission order.
     */
    public static void enqueueTaskStrict(PriorityExportTask task) {
        for (int i = 0; i < TASK_QUEUE.size(); i++) {
            if (task.getPriority() > TASK_QUEUE.get(i).getPriority()) {
                TASK_QUEUE.add(i, task);
                return;
            }
        }
        TASK_QUEUE.add(TASK_QUEUE.size(), task);
    }

    public static void submitTask(PriorityExportTask task) {
        synchronized (LOCK) {
            // A blocked task is only queued, even when nothing is running.
            if (isBlocked(task)) {
                enqueueTaskStrict(task);
                return;
            }

            if (RUNNING_TASK != null) {
                // Preemption needs strictly higher priority. With a 2 running, a new 3 suspends
                // and requeues the 2 and then starts; a new 2 just waits.
                if (RUNNING_TASK.getPriority() < task.getPriority()) {
                    RUNNING_TASK.suspend();
                    enqueueTask(RUNNING_TASK);
                    runTask(task);
                } else {
                    enqueueTaskStrict(task);
                }
            } else {
                runTask(task);
            }
        }
    }

    public static void runTask(PriorityExportTask task) {
        synchronized (LOCK) {
            // A suspended task passes through here again on resume, so its listener is wrapped
            // only once.
            if (!(task.getExportEventListener() instanceof ListenerForwarder)) {
                task.setExportEventListener(new ListenerForwarder(task.getExportEventListener()));
            }
            task.startOrResume();
            RUNNING_TASK = task;
        }
    }

    // While scheduling is paused, tasks with a priority below 1 are held back.
    public static boolean isBlocked(PriorityExportTask task) {
        return PAUSE_COUNT > 0 && task != null && task.getPriority() < 1;
    }
}
